/*
 * Holds the pros and cons lists as Compose state that mirrors the preference flows, and sends
 * every accepted edit through those preferences. After each write, both stored lists are copied to
 * the user repository; the collectors started in init then refresh the state.
 */
package com.gartanor.presentation.proscons

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartanor.data.local.ProsContrasPreferences
import com.gartanor.domain.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class ProsContrasViewModel @Inject constructor(
    private val prefs: ProsContrasPreferences,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Only the init collectors assign these, so they change only after the preference flows emit.
     */
    var pros by mutableStateOf(emptyList<String>())
        private set
    var cons by mutableStateOf(emptyList<String>())
        private set

    init {
        viewModelScope.launch { prefs.pros.collect { pros = it } }
        viewModelScope.launch { prefs.cons.collect { cons = it } }
    }

    fun addPro(value: String) {
        // Blank input such as "  " is dropped; any other value is stored trimmed.
        if (value.isBlank()) return
        viewModelScope.launch { prefs.addPro(value.trim()); sync() }
    }

    fun addCon(value: String) {
        if (value.isBlank()) return
        viewModelScope.launch { prefs.addCon(value.trim()); sync() }
    }

    fun removePro(value: String) {
        // Reads the list once with first(), then drops every entry equal to value, duplicates
        // included.
        viewModelScope.launch { prefs.setPros(prefs.pros.first().filter { it != value }); sync() }
    }

    fun removeCon(value: String) {
        viewModelScope.launch { prefs.setCons(prefs.cons.first().filter { it != value }); sync() }
    }

    // Pushes the stored lists to the user repository; failures are ignored.
    private suspend fun sync() {
        runCatching {
            userRepository.saveProsCons(prefs.pros.first(), prefs.cons.first())
        }
    }
}
