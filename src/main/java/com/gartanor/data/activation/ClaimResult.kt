/*
 * Two outcomes: Ready with a non-null code and flag, or Offline.
 */
package com.gartanor.data.activation

sealed interface ClaimResult {
    data class Ready(val code: String, val activated: Boolean) : ClaimResult
    data object Offline : ClaimResult
}
