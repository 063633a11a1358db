package com.gartanor.domain.model

/** A coping option with its success rate (0..1) over the logged sample. */
data class CopingStat(val id: String, val successRate: Double, val sampleSize: Int)
