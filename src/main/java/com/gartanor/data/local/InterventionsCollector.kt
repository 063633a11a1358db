/*
 * Turns each Preferences snapshot into a list of interventions by decoding its interventions entry
 * within the owner's scope, and emits exactly one list downstream for each snapshot it receives.
 */
package com.gartanor.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class InterventionsCollector(
    private val collector: FlowCollector<List<LocalIntervention>>,
    private val owner: LocalStatsPreferences,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Decoding runs inside with(owner) so decodeInterventions resolves in
        // LocalStatsPreferences' scope; a missing key passes null to it.
        collector.emit(with(owner) { value[LocalStatsPreferences.Keys.INTERVENTIONS].decodeInterventions() })
    }
}
