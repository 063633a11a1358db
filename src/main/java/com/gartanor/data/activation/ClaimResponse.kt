/*
 * Carries a nullable code and an activation flag, defaulting to null and false.
 */
package com.gartanor.data.activation

data class ClaimResponse(
    val code: String? = null,
    val activated: Boolean = false,
)
