/*
 * Pairs a code with a device identifier as one immutable value.
 */
package com.gartanor.data.activation

data class RedeemBody(val code: String, val deviceId: String)
