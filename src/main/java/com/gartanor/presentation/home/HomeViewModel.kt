package com.gartanor.presentation.home

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartanor.data.local.DiagSharePreferences
import com.gartanor.data.local.HomeCachePreferences
import com.gartanor.data.local.ProtectionPreferences
import com.gartanor.domain.repository.UserRepository
import com.gartanor.util.toUserMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val protectionPreferences: ProtectionPreferences,
    // Offline-first: persists the last successful home payload so the
    // dashboard paints instantly from cache while the network refreshes.
    private val homeCache: HomeCachePreferences,
    /** Diagnostics-sharing consent gate. */
    private val diagShare: DiagSharePreferences,
) : ViewModel() {

    var state by mutableStateOf<HomeUiState>(HomeUiState.Loading)
        private set

    /** Combined content-protection state shown as the home "shield" card. */
    var protection by mutableStateOf(ProtectionSummary())
        private set

    /** True until the user has answered the diagnostics-sharing question. */
    var askDiagShare by mutableStateOf(false)
        private set

    private var lastLoadedAt = 0L

    init {
        // Ask for diagnostics-sharing consent until the user has decided.
        viewModelScope.launch {
            // Read once; later changes to the asked flag do not update askDiagShare.
            askDiagShare = !diagShare.asked.first()
        }
        observeProtection()
    }

    private fun observeProtection() {
        // Live — re-emits whenever the user toggles the shield or its
        // category/app lists, so the card reflects it without a manual refresh.
        viewModelScope.launch {
            combine(
                protectionPreferences.enabled,
                protectionPreferences.blockedApps,
                protectionPreferences.blockAdultContent,
            ) { enabled, apps, adult ->
                ProtectionSummary(enabled, apps.size, adult)
            }.collect { protection = it }
        }
    }

    /**
     * Soft-refresh: fetches the home payload but does NOT return to Loading
     * once data is on screen, so returning to the tab never flashes a spinner.
     * A short freshness window skips redundant refetches on quick tab flips;
     * [force] always fetches. A network failure only
     * surfaces [HomeUiState.Error] when nothing is on screen.
     */
    fun load(force: Boolean = false) {
        viewModelScope.launch {
            val haveData = state is HomeUiState.Success
            // lastLoadedAt starts at 0, so the first call is never fresh. After a load at time t,
            // a call at t+30s is skipped, while one at t+61s refetches.
            val fresh = System.currentTimeMillis() - lastLoadedAt < FRESH_WINDOW_MS
            // The freshness skip applies only while Success is shown; Loading or Error always
            // refetch.
            if (haveData && !force && fresh) return@launch

            // First paint with nothing on screen: surface the last cached
            // payload immediately instead of a spinner. The network fetch
            // below still runs and will replace it; if it fails, the cached
            // data simply stays on screen.
            if (!haveData) {
                // A failing cache read counts as no cache, so it never blocks the network fetch.
                val cached = runCatching { homeCache.homeData.first() }.getOrNull()
                state = if (cached != null) HomeUiState.Success(cached) else HomeUiState.Loading
            }

            state = try {
                val data = userRepository.getHome()
                // Set only on a successful fetch. A cached paint or a failure leaves the window
                // closed, so the next load retries.
                lastLoadedAt = System.currentTimeMillis()
                HomeUiState.Success(data)
            } catch (e: Exception) {
                // Here state is the value before this fetch, possibly the cached Success set
                // above, which is then kept.
                if (state is HomeUiState.Success) state else HomeUiState.Error(e.toUserMessage())
            }
        }
    }

    /** Records the consent answer: enables sharing if accepted, otherwise only marks it asked. */
    fun answerDiagShare(accepted: Boolean) {
        // Cleared at once so the prompt hides without waiting for the preference write.
        askDiagShare = false
        viewModelScope.launch {
            if (accepted) diagShare.setEnabled(true) else diagShare.markAsked()
        }
    }

    private companion object {
        const val FRESH_WINDOW_MS = 60_000L
    }
}
