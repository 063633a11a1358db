/*
 * Exposes the setup-sealed flag as a Boolean flow by collecting the preferences upstream through
 * SetupSealedCollector.
 */
package com.gartanor.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SetupSealedFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect starts its own upstream collection, and values are passed on unfiltered, so
        // repeats are possible.
        upstream.collect(SetupSealedCollector(collector))
    }
}
