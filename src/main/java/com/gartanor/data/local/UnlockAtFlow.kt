/*
 * Produces UNLOCK_AT values by collecting the preferences source through UnlockAtCollector, one
 * Long per upstream snapshot, 0L when missing.
 */
package com.gartanor.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnlockAtFlow(private val source: Flow<Preferences>) : Flow<Long> {
    suspend override fun collect(collector: FlowCollector<Long>) {
        source.collect(UnlockAtCollector(collector))
    }
}
