package com.gartanor.domain.model

/**
 * One logged intervention moment. Only the package name and reason are passed
 * positionally; the emotion, coping and timing fields are optional.
 */
data class InterventionLog(
    val packageName: String?,
    val reason: String?,
    val emotion: String? = null,
    val copingShown: String? = null,
    val copingChosen: String? = null,
    val feltAfter: String? = null,
    val localHour: Int? = null,
    val dayOfWeek: Int? = null,
    val continued: Boolean = false
)
