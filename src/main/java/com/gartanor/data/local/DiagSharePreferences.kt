package com.gartanor.data.local

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Top-level delegate so the process holds one DataStore for this file name; DataStore fails if two
 * instances open the same file.
 */
private val Context.diagShareDataStore by preferencesDataStore(name = "gartanor_diag_share")

/**
 * Small preference store for the opt-in diagnostics share: the user's consent choice (default OFF),
 * whether they've been asked yet, a stable anonymous install id, and the stamp of the last report sent.
 */
@Singleton
class DiagSharePreferences @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    /** Whether the user opted in to anonymous diagnostics sharing. Defaults to off. */
    val enabled: Flow<Boolean> = context.diagShareDataStore.data.map { it[Keys.ENABLED] ?: false }

    /** Whether the consent prompt has already been shown. Defaults to false. */
    val asked: Flow<Boolean> = context.diagShareDataStore.data.map { it[Keys.ASKED] ?: false }

    /** Sets the opt-in choice and marks the prompt as answered in one edit. */
    suspend fun setEnabled(value: Boolean) {
        // Both keys change in one transaction, so an observer never sees a choice recorded while
        // asked is still false.
        context.diagShareDataStore.edit {
            it[Keys.ENABLED] = value
            it[Keys.ASKED] = true
        }
    }

    /** Marks the prompt answered without changing the choice. */
    suspend fun markAsked() {
        // ENABLED is left untouched; if never set it keeps reading as false.
        context.diagShareDataStore.edit { it[Keys.ASKED] = true }
    }

    /**
     * Returns the stable anonymous install id, creating it on first use as a random UUID.
     */
    suspend fun ensureInstallId(): String {
        // An existing id is returned unchanged, so the id stays stable across calls and restarts.
        val current = context.diagShareDataStore.data.first()[Keys.INSTALL_ID]
        if (current != null) return current
        val fresh = UUID.randomUUID().toString()
        context.diagShareDataStore.edit { it[Keys.INSTALL_ID] = fresh }
        return fresh
    }

    /** The stored stamp of the last diagnostics report sent, or null if none. */
    suspend fun lastSentStamp(): String? = context.diagShareDataStore.data.first()[Keys.LAST_SENT_STAMP]

    // Replaces any earlier stamp; the string is stored as given.
    suspend fun setLastSentStamp(stamp: String) {
        context.diagShareDataStore.edit { it[Keys.LAST_SENT_STAMP] = stamp }
    }

    // These key names are what is persisted on disk; renaming one orphans its stored value and
    // reads fall back to defaults.
    private object Keys {
        val ENABLED = booleanPreferencesKey("diag_share_enabled")
        val ASKED = booleanPreferencesKey("diag_share_asked")
        val INSTALL_ID = stringPreferencesKey("diag_share_install_id")
        val LAST_SENT_STAMP = stringPreferencesKey("diag_share_last_stamp")
    }
}
