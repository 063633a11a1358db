/*
 * Reduces each preferences snapshot to its release-granted flag and forwards that Boolean to the
 * wrapped collector.
 */
package com.gartanor.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class ReleaseGrantedCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key reads as false, so an empty store counts as not granted.
        collector.emit(value[SelfLockPreferences.Keys.RELEASE_GRANTED] ?: false)
    }
}
