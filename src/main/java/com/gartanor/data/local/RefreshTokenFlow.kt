/*
 * Turns each preferences snapshot from the wrapped flow into the stored refresh token, emitting
 * null while none is stored.
 */
package com.gartanor.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RefreshTokenFlow(
    private val flow: Flow<Preferences>,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect { prefs ->
            collector.emit(prefs[SessionDataStore.Keys.REFRESH_TOKEN])
        }
    }
}
