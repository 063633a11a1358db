/*
 * Immutable snapshot of shield settings, rebuilt on each preference change.
 */
package com.gartanor.presentation.home

/**
 * Defaults show until the combined preference flows first emit.
 */
data class ProtectionSummary(
    val enabled: Boolean = false,
    val blockedAppCount: Int = 0,
    val contentBlocking: Boolean = true,
)
