/*
 * Adapts a collector of fall timestamps so it can receive Preferences snapshots, decoding each
 * snapshot's falls entry and forwarding the resulting list downstream.
 */
package com.gartanor.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FallsCollector(
    private val collector: FlowCollector<List<Long>>,
    private val owner: LocalStatsPreferences,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A Preferences lookup returns null when the key is absent, so decodeFalls is called on a
        // nullable value.
        collector.emit(with(owner) { value[LocalStatsPreferences.Keys.FALLS].decodeFalls() })
    }
}
