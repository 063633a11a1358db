package com.gartanor.data.remote.dto

data class EmotionStatDto(val id: String, val count: Int, val pct: Double)
