package com.gartanor.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartanor.BuildConfig
import com.gartanor.data.activation.ActivationRepository
import com.gartanor.data.local.ActivationPreferences
import com.gartanor.data.local.SessionDataStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Deriva el destino inicial a partir de la activación del aparato y de si el
 * onboarding ya se completó.
 */
@HiltViewModel
class AppViewModel @Inject constructor(
    session: SessionDataStore,
    activation: ActivationPreferences,
    activationRepo: ActivationRepository,
) : ViewModel() {

    /**
     * Eagerly starts collecting at construction. Combine waits for one value from each flow, so
     * Loading stays until both preferences are read.
     */
    val startState: StateFlow<StartState> = combine(
        activation.activated,
        session.onboardingCompleted,
    ) { activated, onboardingCompleted ->
        when {
            // Distribución cerrada: sin clave válida no se entra
            // a ningún flujo de usuario, ni siquiera al onboarding.
            BuildConfig.ACTIVATION_ENFORCED && !activated -> StartState.Activation
            // Compared with true because the value may be null. Null and false both lead to
            // Onboarding.
            onboardingCompleted == true -> StartState.Home
            else -> StartState.Onboarding
        }
    }
        .stateIn(viewModelScope, SharingStarted.Eagerly, StartState.Loading)

    init {
        // Re-verifica la activación una vez por arranque: si la clave ya no
        // es válida, se borra la activación local.
        if (BuildConfig.ACTIVATION_ENFORCED) {
            viewModelScope.launch {
                // Only an explicit false clears the activation. A null result keeps the local
                // activation.
                if (activationRepo.recheck() == false) activation.clearActivation()
            }
        }
    }
}
