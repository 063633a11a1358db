package com.gartanor.presentation.activation

/** UI state of the manual redemption of an activation code. */
sealed interface ActivationUiState {
    data object Idle : ActivationUiState
    data object Submitting : ActivationUiState
    /**
     * Set for a blank code and for every redeem result except Success.
     */
    data class Error(val kind: ActivationError) : ActivationUiState
}
