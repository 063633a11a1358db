package com.gartanor.data.local

import kotlinx.coroutines.flow.FlowCollector

internal class ReleaseGrantedCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<androidx.datastore.preferences.core.Preferences> {
    override suspend fun emit(value: androidx.datastore.preferences.core.Preferences) {
        collector.emit(value[SelfLockPreferences.Keys.RELEASE_GRANTED] ?: false)
    }
}
