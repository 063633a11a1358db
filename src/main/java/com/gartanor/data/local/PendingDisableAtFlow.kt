/*
 * Turns each stored preferences snapshot into the pending-disable Long value, emitting 0 when the
 * key is absent.
 */
package com.gartanor.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PendingDisableAtFlow(
    private val source: Flow<Preferences>,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // An unset key and a stored 0 both emit 0L, so collectors cannot tell them apart.
        source.collect { prefs ->
            collector.emit(prefs[ProtectionPreferences.Keys.PENDING_DISABLE_AT] ?: 0L)
        }
    }
}
