package com.gartanor.data.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReleaseGrantedFlow(
    private val upstream: Flow<androidx.datastore.preferences.core.Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ReleaseGrantedCollector(collector))
    }
}
