/*
 * Writes the captured epochMillis into UNLOCK_AT, overwriting the previous value; the number is
 * stored without any check or adjustment.
 */
package com.gartanor.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal class UnlockAtEdit(private val epochMillis: Long) :
    suspend (
        MutablePreferences,
    ) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[SelfLockPreferences.Keys.UNLOCK_AT] = epochMillis
    }
}
