/*
 * Four stateless outcomes; being sealed, a when over them can be exhaustive.
 */
package com.gartanor.data.activation

sealed interface RedeemResult {
    data object Success : RedeemResult
    data object UsedElsewhere : RedeemResult
    data object Invalid : RedeemResult
    data object Offline : RedeemResult
}
