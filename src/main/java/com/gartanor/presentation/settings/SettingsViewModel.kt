package com.gartanor.presentation.settings

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartanor.data.local.CopingPreferences
import com.gartanor.data.local.CuidaPreferences
import com.gartanor.data.local.DiagSharePreferences
import com.gartanor.data.local.DiaryPreferences
import com.gartanor.data.local.GamePreferences
import com.gartanor.data.local.HomeCachePreferences
import com.gartanor.data.local.LocalStatsPreferences
import com.gartanor.data.local.PartnerPreferences
import com.gartanor.data.local.PlanPreferences
import com.gartanor.data.local.ProsContrasPreferences
import com.gartanor.data.local.RetoPreferences
import com.gartanor.data.local.SelfLockPreferences
import com.gartanor.data.local.SlipHistoryPreferences
import com.gartanor.data.local.WhyPreferences
import com.gartanor.domain.repository.AuthRepository
import com.gartanor.domain.repository.UserRepository
import com.gartanor.util.Diag
import com.gartanor.util.toUserMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
    private val homeCache: HomeCachePreferences,
    private val stats: LocalStatsPreferences,
    private val partnerPreferences: PartnerPreferences,
    private val whyPreferences: WhyPreferences,
    private val diaryPreferences: DiaryPreferences,
    private val planPreferences: PlanPreferences,
    private val prosContrasPreferences: ProsContrasPreferences,
    private val retoPreferences: RetoPreferences,
    private val slipHistoryPreferences: SlipHistoryPreferences,
    private val copingPreferences: CopingPreferences,
    private val cuidaPreferences: CuidaPreferences,
    private val gamePreferences: GamePreferences,
    private val diagShare: DiagSharePreferences,
    private val selfLock: SelfLockPreferences
) : ViewModel() {

    /**
     * False until the first emission of diagShare.enabled.
     */
    var diagShareEnabled by mutableStateOf(false)
        internal set

    /**
     * Plus status. Seeded synchronously from the disk cache
     * (`HomeCachePreferences`) and kept in sync with it by the collector below.
     */
    var isPlus by mutableStateOf(homeCache.blockingHomeData()?.isPlus ?: false)
        internal set

    /** True while the self-lock is armed and no release has been granted. While
     *  locked, account deletion is refused locally before the irreversible call. */
    var selfLockLocked by mutableStateOf(false)
        internal set

    /** Why the last account deletion failed on the server; nothing local was wiped. */
    var deleteError by mutableStateOf<String?>(null)
        internal set

    /**
     * Each collect suspends until the scope ends, so every flow needs its own launch or the later
     * ones would never start.
     */
    init {
        // Local self-lock state: combine the persisted arm + active grant.
        viewModelScope.launch {
            // combine emits only once both flows have produced a value, so selfLockLocked stays
            // false until then.
            combine(selfLock.armed, selfLock.releaseGranted, SelfLockLockedCombiner())
                .collect(SelfLockLockedCollector(this@SettingsViewModel))
        }
        // Diagnostic-sharing consent toggle state.
        viewModelScope.launch {
            diagShare.enabled.collect(DiagShareEnabledCollector(this@SettingsViewModel))
        }
        viewModelScope.launch {
            homeCache.homeData.collect(IsPlusCollector(this@SettingsViewModel))
        }
        // Refresh `/home` on open; the cache collector above picks up the result.
        // Failure keeps the cached snapshot.
        viewModelScope.launch {
            // The result is discarded and any failure is swallowed; isPlus only changes through
            // the homeData collector.
            runCatching {
                userRepository.getHome()
            }
        }
    }

    /** Persists the diagnostic-sharing consent. */
    fun setDiagShare(enabled: Boolean) {
        // diagShareEnabled is not set here; it changes when diagShare.enabled emits the stored
        // value.
        viewModelScope.launch { diagShare.setEnabled(enabled) }
    }

    /**
     * Order matters: lock check, then the server delete, then the local wipe. A refusal or a
     * server failure returns before anything local is cleared, and onDone is not called.
     */
    fun deleteAccount(onDone: () -> Unit, onBlocked: () -> Unit) {
        // Not cancelled with the screen: clearing the session switches the app to onboarding.
        viewModelScope.launch(NonCancellable) {
            // Self-lock guard: refuse before the irreversible server call.
            if (selfLock.armed.first() && !selfLock.releaseGranted.first()) {
                // The flows are read here instead of trusting selfLockLocked, which stays false
                // until the combined collector first emits.
                onBlocked()
                return@launch
            }
            try {
                authRepository.deleteAccount()
            } catch (e: Exception) {
                // Local data is kept so the user can retry; the message is for the UI to show.
                deleteError = e.toUserMessage()
                return@launch
            }
            // Wipe every locally-persisted section now that the account is gone.
            // Each clear() is runCatching-isolated so one failure can't leave the rest.
            runCatching { stats.clear() }
            runCatching { partnerPreferences.clear() }
            runCatching { whyPreferences.clear() }
            runCatching { diaryPreferences.clear() }
            runCatching { planPreferences.clear() }
            runCatching { prosContrasPreferences.clear() }
            runCatching { retoPreferences.clear() }
            runCatching { slipHistoryPreferences.clear() }
            runCatching { copingPreferences.clear() }
            runCatching { cuidaPreferences.clear() }
            runCatching { gamePreferences.clear() }
            runCatching { Diag.clear() }
            // Reached even if some clear() calls failed, because runCatching swallows each
            // failure.
            onDone()
        }
    }
}
