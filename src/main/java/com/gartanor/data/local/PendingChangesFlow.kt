/*
 * Turns each stored preferences snapshot into the string set saved under the pending-changes key,
 * emitting an empty set when the key is absent.
 */
package com.gartanor.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PendingChangesFlow(
    private val source: Flow<Preferences>,
) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        // Upstream is collected only while someone collects this flow, and each snapshot yields
        // exactly one emission.
        source.collect { prefs ->
            collector.emit(prefs[ProtectionPreferences.Keys.PENDING_CHANGES] ?: emptySet())
        }
    }
}
