/*
 * Holds a single device identifier string as an immutable value.
 */
package com.gartanor.data.activation

data class ClaimBody(val deviceId: String)
