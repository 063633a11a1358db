package com.gartanor.data.local

/** A standing reto: the target in days, the stated reason and the ISO date it was made. */
data class Commitment(
    val target: Int,
    val reason: String,
    val date: String,
)
