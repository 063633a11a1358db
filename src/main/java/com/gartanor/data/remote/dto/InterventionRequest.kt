package com.gartanor.data.remote.dto

// ── interventions ───────────────────────────────────────────────────────────

data class InterventionRequest(
    val packageName: String?,
    val reason: String? = null,
    val emotion: String? = null,
    val copingShown: String? = null,
    val copingChosen: String? = null,
    val feltAfter: String? = null,
    val localHour: Int? = null,
    val dayOfWeek: Int? = null,
    val outcome: String,
)
