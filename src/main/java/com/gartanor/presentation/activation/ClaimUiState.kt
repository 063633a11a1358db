package com.gartanor.presentation.activation

/** UI state of the claim of the account's own code. */
sealed interface ClaimUiState {
    /**
     * Initial value, set again at every loadClaim call.
     */
    data object Loading : ClaimUiState
    data class Ready(val code: String) : ClaimUiState
    data object Offline : ClaimUiState
}
