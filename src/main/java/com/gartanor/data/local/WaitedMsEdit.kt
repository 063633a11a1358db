/*
 * Puts the captured Long into WAITED_MS of the given mutable preferences, replacing whatever was
 * stored before.
 */
package com.gartanor.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class WaitedMsEdit(private val value: Long) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[SelfLockPreferences.Keys.WAITED_MS] = value
    }
}
