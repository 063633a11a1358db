/*
 * Holds a user's profile as one immutable value: identity, streak, subscription and stats, with
 * optional lists and flags.
 */
package com.gartanor.data.remote.dto

/**
 * Only the first seven parameters are required; of those, displayName and lastPingAt may be null.
 */
data class MeResponse(
    val id: String,
    val email: String,
    val displayName: String?,
    val streak: StreakDto,
    val subscription: SubscriptionDto,
    val stats: StatsDto,
    val lastPingAt: String?,
    val memberSince: String? = null,
    val recentFalls: List<String> = emptyList(),
    val onboardingCompleted: Boolean = false,
    val whyReasons: List<String> = emptyList(),
    val pros: List<String> = emptyList(),
    val cons: List<String> = emptyList(),
    val plans: List<String> = emptyList(),
    val diary: List<DiaryEntryDto> = emptyList(),
    val reto: RetoDto? = null,
)
