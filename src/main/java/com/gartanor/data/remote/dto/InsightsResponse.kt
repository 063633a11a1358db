package com.gartanor.data.remote.dto

// ── insights ────────────────────────────────────────────────────────────────

data class InsightsResponse(
    val hasData: Boolean,
    val totalLogged: Int,
    val topEmotion: EmotionStatDto?,
    val emotionBreakdown: List<EmotionStatDto>,
    val bestCoping: CopingStatDto?,
    val timeBucket: String?,
    val peakDay: Int?,
    val isPlus: Boolean,
)
