/*
 * Mirrors CuidaPreferences' todayChecked flow into Compose state and sends toggles back to that
 * store; checked changes only when the flow emits.
 */
package com.gartanor.presentation.cuida

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartanor.data.local.CuidaPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class CuidaViewModel @Inject constructor(
    private val cuidaPreferences: CuidaPreferences
) : ViewModel() {

    var checked by mutableStateOf<Set<String>>(emptySet())
        private set

    init {
        viewModelScope.launch {
            cuidaPreferences.todayChecked.collect { checked = it }
        }
    }

    fun toggle(key: String) {
        // Does not touch checked directly; the new set arrives through the collector started in
        // init.
        viewModelScope.launch { cuidaPreferences.toggle(key) }
    }
}
