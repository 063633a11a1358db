package com.gartanor.presentation.activation

/** UI-state do claim do código da própria conta. */
sealed interface ClaimUiState {
    data object Loading : ClaimUiState
    data class Ready(val code: String) : ClaimUiState
    data object Offline : ClaimUiState
}
