/*
 * Partner payload where id and both alert flags default to null when left out.
 */
package com.gartanor.data.remote.dto

data class PartnerRequest(
    val id: String? = null,
    val partnerName: String,
    val partnerEmail: String,
    val optedIn: Boolean,
    val alertOnFall: Boolean? = null,
    val alertOnMilestone: Boolean? = null,
)
