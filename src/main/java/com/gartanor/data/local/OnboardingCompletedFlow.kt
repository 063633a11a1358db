/*
 * Wraps a flow of preferences as a Boolean flow that emits the onboarding-done flag for each
 * preferences snapshot.
 */
package com.gartanor.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnboardingCompletedFlow(
    private val flow: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A missing key emits false.
        flow.collect { prefs ->
            collector.emit(prefs[SessionDataStore.Keys.ONBOARDING_DONE] ?: false)
        }
    }
}
