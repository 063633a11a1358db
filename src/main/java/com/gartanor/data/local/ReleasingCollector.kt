/*
 * Reads RELEASING from every Preferences snapshot and emits it downstream, defaulting to false
 * when the key has never been written.
 */
package com.gartanor.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ReleasingCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
    suspend override fun emit(value: Preferences) {
        collector.emit(value[SelfLockPreferences.Keys.RELEASING] ?: false)
    }
}
