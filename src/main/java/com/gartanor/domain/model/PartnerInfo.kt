package com.gartanor.domain.model

/** One accountability buddy. */
data class PartnerInfo(
    val id: String,
    val name: String,
    val email: String,
    val optedIn: Boolean,
    val alertOnFall: Boolean,
    val alertOnMilestone: Boolean
)
