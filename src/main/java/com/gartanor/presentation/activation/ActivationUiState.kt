package com.gartanor.presentation.activation

/** UI-state do resgate manual do código de ativação. */
sealed interface ActivationUiState {
    data object Idle : ActivationUiState
    data object Submitting : ActivationUiState
    data class Error(val kind: ActivationError) : ActivationUiState
}
