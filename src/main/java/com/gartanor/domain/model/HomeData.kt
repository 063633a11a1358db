package com.gartanor.domain.model

/** Figures shown on the home and stats screens (also cached as JSON). */
data class HomeData(
    val displayName: String?,
    val streakDays: Int,
    val nextMilestone: Int?,
    val isPlus: Boolean,
    val fallsThisMonth: Int,
    val interventionsThisMonth: Int,
    val totalFalls: Int,
    val totalInterventions: Int,
    val subscriptionAccess: Boolean,
    val inTrial: Boolean,
    val trialDaysLeft: Int,
    val week: List<WeekDay>
)
