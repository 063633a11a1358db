/*
 * Reduces each preferences snapshot to its setup-sealed flag and forwards that Boolean to the
 * wrapped collector.
 */
package com.gartanor.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class SetupSealedCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key reads as false, so the setup counts as not sealed until written.
        collector.emit(value[SelfLockPreferences.Keys.SETUP_SEALED] ?: false)
    }
}
