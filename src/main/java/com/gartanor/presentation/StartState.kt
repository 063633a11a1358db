package com.gartanor.presentation

/** Estado de arranque ya resuelto a un destino de flujo. */
sealed interface StartState {
    /** Aún se están leyendo las preferencias. */
    data object Loading : StartState
    /** La app no está activada con una clave válida. */
    data object Activation : StartState
    /**
     * Activation passed or is not enforced, and onboarding is not completed yet.
     */
    data object Onboarding : StartState
    data object Home : StartState
}
