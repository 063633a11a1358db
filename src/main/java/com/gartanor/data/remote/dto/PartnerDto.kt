/*
 * Describes a partner's name, email, opt-in state and two alert flags; createdAt may be null.
 */
package com.gartanor.data.remote.dto

data class PartnerDto(
    val id: String,
    val partnerName: String,
    val partnerEmail: String,
    val optedIn: Boolean,
    val alertOnFall: Boolean,
    val alertOnMilestone: Boolean,
    val createdAt: String?,
)
