/*
 * Stores one integer, the last version code the user was notified about, in a Preferences
 * DataStore. Each read takes one snapshot, and each write replaces the value.
 */
package com.gartanor.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

/**
 * Persists the version code the user was last notified about.
 *
 * Initial value is 0.
 */
@Singleton
class UpdatePreferences @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private object Keys {
        val LAST_NOTIFIED_VERSION = intPreferencesKey("last_notified_version")
    }

    suspend fun lastNotifiedVersion(): Int {
        // first() reads the current snapshot once and does not keep watching for later changes.
        val prefs = context.updateDataStore.data.first()
        return prefs[Keys.LAST_NOTIFIED_VERSION] ?: 0
    }

    suspend fun setLastNotifiedVersion(versionCode: Int) {
        // Overwrites unconditionally, so a versionCode lower than the stored one is saved as well.
        context.updateDataStore.edit { it[Keys.LAST_NOTIFIED_VERSION] = versionCode }
    }
}
