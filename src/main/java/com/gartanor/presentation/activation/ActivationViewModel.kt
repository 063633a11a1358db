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
 * Ativação: claim do código POR CONTA + POLL a cada [POLL_INTERVAL_MS] até a
 * ativação ser detectada, checagem manual imediata e resgate manual de um código.
 *
 * Tratamento de rede: `claim()` falhou → estado Offline.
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

    /** Ativação detectada (claim, poll ou resgate). Deste flag em diante o
     *  ViewModel PARA DE POLLAR. */
    private val _activated = MutableStateFlow(false)
    val activated: StateFlow<Boolean> = _activated.asStateFlow()

    /** Onboarding concluído, lido da sessão. */
    val onboardingDone: StateFlow<Boolean> =
        session.onboardingCompleted.map { it == true }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private var polling = false

    init {
        loadClaim()
    }

    /** Pede o código da conta. Se já está ativado → marca `activated` e NUNCA
     *  agenda poll; senão inicia o POLL leve [POLL_INTERVAL_MS]. */
    fun loadClaim() {
        _claim.value = ClaimUiState.Loading
        viewModelScope.launch {
            when (val r = repo.claim()) {
                is ClaimResult.Ready -> {
                    _claim.value = ClaimUiState.Ready(r.code)
                    if (r.activated) _activated.value = true else startPolling()
                }
                ClaimResult.Offline -> _claim.value = ClaimUiState.Offline
            }
        }
    }

    /** Poll leve da ativação (a cada [POLL_INTERVAL_MS]):
     *  para no primeiro `true` OU quando o ViewModel morre (`isActive`). Único poll
     *  por vida do ViewModel (`polling`). */
    private fun startPolling() {
        if (polling) return
        polling = true
        viewModelScope.launch {
            while (isActive && !_activated.value) {
                delay(POLL_INTERVAL_MS)
                if (repo.pollActivated() == true) _activated.value = true
            }
        }
    }

    /** Força uma checagem de ativação JÁ, sem esperar o próximo tick do
     *  [startPolling]. */
    fun checkNow() {
        if (_checking.value) return
        _checking.value = true
        viewModelScope.launch {
            if (repo.pollActivated() == true) _activated.value = true
            _checking.value = false
        }
    }

    /** Resgate manual. Sucesso → `activated`; demais resultados viram erro de UI. */
    fun submit(rawCode: String) {
        val code = rawCode.trim()
        if (code.isBlank()) { _ui.value = ActivationUiState.Error(ActivationError.EMPTY); return }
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
        /** Intervalo do poll de ativação. */
        const val POLL_INTERVAL_MS = 6_000L
    }
}
