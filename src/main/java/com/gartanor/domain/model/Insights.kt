package com.gartanor.domain.model

/** The user's insights: emotion breakdown, best coping strategy and peak times. */
data class Insights(
    val hasData: Boolean,
    val totalLogged: Int,
    val topEmotion: EmotionStat?,
    val emotionBreakdown: List<EmotionStat>,
    val bestCoping: CopingStat?,
    val timeBucket: String?,
    val peakDay: Int?,
    val isPlus: Boolean
)
