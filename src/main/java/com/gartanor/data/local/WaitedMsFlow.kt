package com.gartanor.data.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WaitedMsFlow(
    private val upstream: Flow<androidx.datastore.preferences.core.Preferences>,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(WaitedMsCollector(collector))
    }
}
