package com.gartanor.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each stored [Preferences] snapshot to the decoded list of fall timestamps.
 */
class FallsFlow(
    private val source: Flow<Preferences>,
    private val owner: LocalStatsPreferences,
) : Flow<List<Long>> {
    override suspend fun collect(collector: FlowCollector<List<Long>>) {
        source.collect(FallsCollector(collector, owner))
    }
}
