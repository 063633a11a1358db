package com.gartanor.service

/** An emotion chip of the intervention and the coping options offered for it, best first. */
data class EmotionDef(
    val id: String,
    val emoji: String,
    val labelRes: Int,
    val ackRes: Int,
    val options: List<CopingOption>,
)
