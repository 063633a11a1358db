/*
 * Emits the UNLOCK_AT long from each Preferences snapshot downstream; an unset key yields 0L
 * instead of null.
 */
package com.gartanor.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class UnlockAtCollector(private val collector: FlowCollector<Long>) : FlowCollector<Preferences> {
    suspend override fun emit(value: Preferences) {
        collector.emit(value[SelfLockPreferences.Keys.UNLOCK_AT] ?: 0L)
    }
}
