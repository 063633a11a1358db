/*
 * Turns each stored preferences snapshot into the adult-content blocking flag, treating a
 * never-written key as blocking enabled.
 */
package com.gartanor.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BlockAdultContentFlow(
    private val source: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each snapshot yields one emission, so an unchanged flag is emitted again rather than
        // skipped.
        source.collect { prefs ->
            collector.emit(prefs[ProtectionPreferences.Keys.BLOCK_ADULT_CONTENT] ?: true)
        }
    }
}
