/*
 * Stores the captured flag under SETUP_SEALED in the given mutable preferences, replacing any
 * value already held there.
 */
package com.gartanor.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class SetupSealedEdit(private val value: Boolean) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[SelfLockPreferences.Keys.SETUP_SEALED] = value
    }
}
