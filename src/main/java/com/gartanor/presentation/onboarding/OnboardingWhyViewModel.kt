package com.gartanor.presentation.onboarding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartanor.data.local.WhyPreferences
import com.gartanor.domain.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class OnboardingWhyViewModel @Inject constructor(
    private val whyPreferences: WhyPreferences,
    private val userRepository: UserRepository,
) : ViewModel() {

    /** Guarda la razón (si hay) y sigue; si la sincronización falla, se ignora. */
    fun save(input: String, onDone: () -> Unit) {
        val reason = input.trim()
        viewModelScope.launch {
            if (reason.isNotEmpty()) {
                whyPreferences.addReason(reason)
                runCatching { userRepository.saveWhy(whyPreferences.reasons.first()) }
            }
            onDone()
        }
    }
}
