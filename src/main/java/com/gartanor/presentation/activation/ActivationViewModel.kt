package com.gartanor.presentation.activation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartanor.data.activation.ActivationRepository
import com.gartanor.data.activation.ClaimResult
import com.gartanor.data.activation.RedeemResult
import com.gartanor.data.local.SessionDataStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Activation: claim of the code PER ACCOUNT + POLL every [POLL_INTERVAL_MS] until
 * activation is detected, an immediate manual check and manual redemption of a code.
 *
 * Network handling: `claim()` failed → Offline state.
 */
@HiltViewModel
class ActivationViewModel @Inject constructor(
    private val repo: ActivationRepository,
    session: SessionDataStore,
) : ViewModel() {

    private val _ui = MutableStateFlow<ActivationUiState>(ActivationUiState.Idle)
    val ui: StateFlow<ActivationUiState> = _ui.asStateFlow()

    private val _claim = MutableStateFlow<ClaimUiState>(ClaimUiState.Loading)
    val claim: StateFlow<ClaimUiState> = _claim.asStateFlow()

    private val _checking = MutableStateFlow(false)
    val checking: StateFlow<Boolean> = _checking.asStateFlow()

    /** Activation detected (claim, poll or redemption). From this flag on the
     *  ViewModel STOPS POLLING. */
    private val _activated = MutableStateFlow(false)
    val activated: StateFlow<Boolean> = _activated.asStateFlow()

    /** Onboarding completed, read from the session. */
    val onboardingDone: StateFlow<Boolean> =
        session.onboardingCompleted.map { it == true }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Guards startPolling so repeated loadClaim calls never launch a second poll loop. It is never
     * reset.
     */
    private var polling = false

    init {
        loadClaim()
    }

    /** Asks for the account's code. If already activated → sets `activated` and NEVER
     *  schedules a poll; otherwise starts the light POLL [POLL_INTERVAL_MS]. */
    fun loadClaim() {
        _claim.value = ClaimUiState.Loading
        viewModelScope.launch {
            when (val r = repo.claim()) {
                is ClaimResult.Ready -> {
                    _claim.value = ClaimUiState.Ready(r.code)
                    if (r.activated) _activated.value = true else startPolling()
                }
                // Offline starts no poll, and calling loadClaim again is the way to retry.
                ClaimResult.Offline -> _claim.value = ClaimUiState.Offline
            }
        }
    }

    /** Light activation poll (every [POLL_INTERVAL_MS]):
     *  stops at the first `true` OR when the ViewModel dies (`isActive`). A single poll
     *  per ViewModel lifetime (`polling`). */
    private fun startPolling() {
        if (polling) return
        polling = true
        viewModelScope.launch {
            // The flag is re-read each tick, so activation by checkNow or submit also ends the
            // loop.
            while (isActive && !_activated.value) {
                // The delay comes first, so the first poll runs 6 s after start because the claim
                // just reported not activated.
                delay(POLL_INTERVAL_MS)
                // Compared with true, so a null or false result just waits for the next tick.
                if (repo.pollActivated() == true) _activated.value = true
            }
        }
    }

    /** Forces an activation check NOW, without waiting for the next tick of
     *  [startPolling]. */
    fun checkNow() {
        // Taps are ignored while a check is in flight, so at most one manual check runs.
        if (_checking.value) return
        _checking.value = true
        viewModelScope.launch {
            // Null counts as not activated, and checking is cleared either way.
            if (repo.pollActivated() == true) _activated.value = true
            _checking.value = false
        }
    }

    /** Manual redemption. Success → `activated`; any other result becomes a UI error. */
    fun submit(rawCode: String) {
        // Trimming first sends the code without surrounding spaces and turns all-space input into
        // EMPTY.
        val code = rawCode.trim()
        if (code.isBlank()) { _ui.value = ActivationUiState.Error(ActivationError.EMPTY); return }
        // Drops a second submit while one redeem is in flight.
        if (_ui.value is ActivationUiState.Submitting) return
        _ui.value = ActivationUiState.Submitting
        viewModelScope.launch {
            when (repo.redeem(code)) {
                RedeemResult.Success -> _activated.value = true
                RedeemResult.Invalid -> _ui.value = ActivationUiState.Error(ActivationError.INVALID)
                RedeemResult.UsedElsewhere -> _ui.value = ActivationUiState.Error(ActivationError.USED_ELSEWHERE)
                RedeemResult.Offline -> _ui.value = ActivationUiState.Error(ActivationError.OFFLINE)
            }
        }
    }

    private companion object {
        /** Interval of the activation poll. */
        const val POLL_INTERVAL_MS = 6_000L
    }
}
