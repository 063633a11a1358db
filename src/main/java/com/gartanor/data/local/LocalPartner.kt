package com.gartanor.data.local

/** Partner details together with their opt-in and alert settings. */
data class LocalPartner(
        val id: String,
        val name: String,
        val email: String,
        val optedIn: Boolean,
        val alertOnFall: Boolean,
        val alertOnMilestone: Boolean
)
