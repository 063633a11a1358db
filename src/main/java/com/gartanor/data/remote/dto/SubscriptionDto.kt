/*
 * Defaults are access true, inTrial false and trialEndsAt null, while expiresAt is nullable but
 * must still be passed.
 */
package com.gartanor.data.remote.dto

data class SubscriptionDto(val tier: String, val status: String, val isPlus: Boolean, val access: Boolean = true, val inTrial: Boolean = false, val trialEndsAt: String? = null, val expiresAt: String?)
