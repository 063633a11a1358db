package com.gartanor.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each stored [Preferences] snapshot to the decoded list of interventions.
 */
class InterventionsFlow(
    private val source: Flow<Preferences>,
    private val owner: LocalStatsPreferences,
) : Flow<List<LocalIntervention>> {
    override suspend fun collect(collector: FlowCollector<List<LocalIntervention>>) {
        source.collect(InterventionsCollector(collector, owner))
    }
}
