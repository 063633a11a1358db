/*
 * Immutable partner manage screen state; by default it starts loading, with fall alerts on and
 * milestone alerts off.
 */
package com.gartanor.presentation.partner

/**
 * A null partnerId keeps the fall and milestone alert toggles disabled.
 */
data class PartnerManageState(val loading: Boolean = true, val errorMessage: String? = null, val successMessage: String? = null, val saving: Boolean = false, val partnerId: String? = null, val name: String = "", val email: String = "", val alertOnFall: Boolean = true, val alertOnMilestone: Boolean = false, val isPlus: Boolean = false) {
}
