/*
 * Exposes a Boolean flow by collecting the source through AdminEnrolledCollector, so every
 * upstream snapshot yields exactly one flag value.
 */
package com.gartanor.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AdminEnrolledFlow(private val source: Flow<Preferences>) : Flow<Boolean> {
    suspend override fun collect(collector: FlowCollector<Boolean>) {
        source.collect(AdminEnrolledCollector(collector))
    }
}
