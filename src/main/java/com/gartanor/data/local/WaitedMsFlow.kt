/*
 * Exposes the waited-milliseconds value as a Long flow by collecting the preferences upstream
 * through WaitedMsCollector.
 */
package com.gartanor.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WaitedMsFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        // Each collect wraps the caller's collector anew, and nothing here drops repeated values.
        upstream.collect(WaitedMsCollector(collector))
    }
}
