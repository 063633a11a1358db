/*
 * Runs the onboarding screen. It holds the partner form as Compose state, validates it and saves
 * the accountability partner. The submit and skip paths then run the same final steps in
 * viewModelScope: mark onboarding complete, enable protection only if both permissions are
 * granted, save the completed flag in the session, then call onDone.
 */
package com.gartanor.presentation.onboarding

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartanor.data.local.ProtectionPreferences
import com.gartanor.data.local.SessionDataStore
import com.gartanor.domain.repository.PartnerRepository
import com.gartanor.domain.repository.UserRepository
import com.gartanor.service.UsageMonitorService
import com.gartanor.util.canDrawOverlays
import com.gartanor.util.isContentBlockerEnabled
import com.gartanor.util.toUserMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class OnboardingViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val partnerRepository: PartnerRepository,
    private val userRepository: UserRepository,
    private val session: SessionDataStore,
    private val protectionPreferences: ProtectionPreferences
) : ViewModel() {

    /**
     * Each edit replaces the whole value through copy, so Compose sees every change; only this
     * class can assign it.
     */
    var form by mutableStateOf(PartnerFormState())
        private set

    fun onName(value: String) { form = form.copy(name = value) }
    fun onEmail(value: String) { form = form.copy(email = value) }
    fun onAcceptedChange(value: Boolean) { form = form.copy(accepted = value) }

    fun savePartnerAndFinish(onDone: () -> Unit) {
        val name = form.name.trim()
        val email = form.email.trim()
        // The check uses trimmed values, so whitespace-only input counts as blank. It runs before
        // the acceptance check, so only one error message is shown at a time.
        if (name.isBlank() || email.isBlank()) {
            form = form.copy(errorMessage = "Completá el nombre y el email de tu compañero.")
            return
        }
        if (!form.accepted) {
            form = form.copy(errorMessage = "Necesitás aceptar la notificación para activar el accountability.")
            return
        }

        viewModelScope.launch {
            form = form.copy(saving = true, errorMessage = null)
            try {
                partnerRepository.savePartner(name, email, true)
                // A failure here is ignored, so a saved partner is enough to continue.
                runCatching { userRepository.completeOnboarding() }
                enableProtectionIfReady()
                session.setOnboardingCompleted(true)
                form = form.copy(saving = false)
                // onDone runs only if every step not wrapped in runCatching succeeds; otherwise
                // the catch shows the error and onDone is not called.
                onDone()
            } catch (e: Exception) {
                form = form.copy(saving = false, errorMessage = e.toUserMessage())
            }
        }
    }

    /** Si algún permiso falta, se completa el onboarding igual. */
    fun skipAndFinish(onDone: () -> Unit) {
        viewModelScope.launch {
            runCatching { userRepository.completeOnboarding() }
            enableProtectionIfReady()
            session.setOnboardingCompleted(true)
            onDone()
        }
    }

    private suspend fun enableProtectionIfReady() {
        // If either permission is missing, it returns without changing preferences and onboarding
        // still finishes.
        if (!canDrawOverlays(context) || !isContentBlockerEnabled(context)) return
        protectionPreferences.setEnabled(true)
        // A failure to start the service is ignored, and the preference stays enabled.
        runCatching { UsageMonitorService.start(context) }
    }
}
