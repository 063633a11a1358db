package com.gartanor.presentation.reto

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartanor.data.local.Commitment
import com.gartanor.data.local.RetoPreferences
import com.gartanor.domain.repository.UserRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class RetoViewModel @Inject constructor(
    private val retoPreferences: RetoPreferences,
    private val userRepository: UserRepository,
) : ViewModel() {

    var commitment by mutableStateOf<Commitment?>(null)
        private set

    init {
        viewModelScope.launch {
            retoPreferences.commitment.collect { commitment = it }
        }
    }

    fun commit(target: Int, reason: String) {
        viewModelScope.launch { retoPreferences.commit(target, reason); sync() }
    }

    fun complete() {
        viewModelScope.launch { retoPreferences.clear(); sync() }
    }

    // Pushes the standing commitment (null = none) to the user repository; failures are ignored.
    private suspend fun sync() {
        runCatching {
            userRepository.saveReto(retoPreferences.commitment.first())
        }
    }
}
