package com.gartanor.data.local

import kotlinx.coroutines.flow.FlowCollector

internal class SetupSealedCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<androidx.datastore.preferences.core.Preferences> {
    override suspend fun emit(value: androidx.datastore.preferences.core.Preferences) {
        collector.emit(value[SelfLockPreferences.Keys.SETUP_SEALED] ?: false)
    }
}
