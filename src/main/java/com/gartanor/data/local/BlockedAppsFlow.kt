package com.gartanor.data.local

import androidx.datastore.preferences.core.Preferences
import com.gartanor.service.BlockLists
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of the blocked apps stored under [ProtectionPreferences.Keys.BLOCKED_APPS],
 * without the packages listed in [BlockLists.SUPPORTED_BROWSERS].
 */
class BlockedAppsFlow(
    private val source: Flow<Preferences>,
) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        source.collect { prefs ->
            val raw = prefs[ProtectionPreferences.Keys.BLOCKED_APPS] ?: emptySet()
            collector.emit(raw - BlockLists.SUPPORTED_BROWSERS)
        }
    }
}
