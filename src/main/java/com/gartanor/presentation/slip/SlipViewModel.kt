/*
 * Holds the slip screen state: the latest saved record, kept current by collecting the history
 * flow from init, and a saving flag kept in Compose state. register first stores a slip in local
 * history and then reports it to the user repository with a joined summary. It clears the flag and
 * calls the callback only after both steps.
 */
package com.gartanor.presentation.slip

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartanor.data.local.SlipHistoryPreferences
import com.gartanor.data.local.SlipRecord
import com.gartanor.domain.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class SlipViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val slipHistory: SlipHistoryPreferences,
) : ViewModel() {

    private val _saving = mutableStateOf(false)

    val saving: Boolean get() {
        return _saving.value
    }

    private val _last = mutableStateOf<SlipRecord?>(null)

    val last: SlipRecord? get() {
        return _last.value
    }

    init {
        viewModelScope.launch {
            slipHistory.last.collect { record ->
                _last.value = record
            }
        }
    }

    /**
     * Registra un tropiezo: lo guarda en el historial local y luego lo registra en el repositorio de usuario.
     * No hace nada mientras ya hay un guardado en curso.
     */
    fun register(trigger : String, vulnerability : String, chain : String, plan : String, onDone: () -> Unit) {
        // The flag is checked and set before launching, so a second call while a save is running
        // returns without doing anything.
        if (_saving.value) return
        _saving.value = true
        viewModelScope.launch {
            // For example, a trigger of " late " and a plan of "walk", with the other fields
            // blank, give "Gatillo: late | Plan: walk"; if all four are blank the result is null.
            val details: String? = buildList {
                fun part(label: String, value: String) {
                    if (value.isNotBlank()) add("$label: ${value.trim()}")
                }
                part("Gatillo", trigger)
                part("Vulnerable", vulnerability)
                part("Cadena", chain)
                part("Plan", plan)
            }.joinToString(" | ").takeIf { it.isNotBlank() }

            slipHistory.save(
                trigger = trigger,
                vulnerability = vulnerability,
                chain = chain,
                plan = plan,
            )
            // Only the repository call is guarded, so a failure there still lets the flag reset
            // and onDone run.
            try {
                userRepository.registerFall(details)
            } catch (_: Throwable) {
                // El historial ya se guardó; un fallo al registrar la caída se ignora.
            }
            _saving.value = false
            onDone()
        }
    }
}
