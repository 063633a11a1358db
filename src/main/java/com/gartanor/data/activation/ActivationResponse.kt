/*
 * Holds the server's activated flag, which defaults to false.
 */
package com.gartanor.data.activation

data class ActivationResponse(val activated: Boolean = false)
