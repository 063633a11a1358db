package com.gartanor.service

/**
 * Ciclo de respiración guiada. [holdOut] es la pausa tras la exhalación.
 */
data class Breath(val inhale: Int, val hold: Int, val exhale: Int, val holdOut: Int = 0)
