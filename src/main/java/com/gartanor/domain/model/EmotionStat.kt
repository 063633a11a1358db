package com.gartanor.domain.model

/** How often an emotion was logged, with its share of the total (0..1). */
data class EmotionStat(val id: String, val count: Int, val pct: Double)
