/*
 * Loads the dashboard into one Compose-observable state, on creation and on each later load()
 * call; every run sets Loading, then Success or Error.
 */
package com.gartanor.presentation.stats

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartanor.domain.repository.UserRepository
import com.gartanor.util.toUserMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Feeds the dashboard (data [com.gartanor.domain.model.HomeData]
 * + derived indicators). The [com.gartanor.domain.model.Insights] are
 * optional: if loading them fails, the state stays a success without
 * indicators.
 */
@HiltViewModel
class StatsViewModel @Inject constructor(
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Compose state, so a composable reading it recomposes whenever load() replaces it; the
     * private setter lets only this class write it.
     */
    var state by mutableStateOf<StatsUiState>(StatsUiState.Loading)
        private set

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            // Reset first so a repeated call shows progress instead of the previous result.
            state = StatsUiState.Loading
            try {
                val data = userRepository.getHome()
                // Any failure here becomes null insights rather than reaching the catch, so only a
                // getHome failure produces Error.
                val insights = runCatching { userRepository.getInsights() }.getOrNull()
                state = StatsUiState.Success(data, insights)
            } catch (e: Exception) {
                state = StatsUiState.Error(e.toUserMessage())
            }
        }
    }
}
