package com.gartanor.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The delegate at top level keeps one DataStore for this file name per process, since two active
 * instances on the same file fail at runtime.
 */
private val Context.retoDataStore: DataStore<Preferences> by preferencesDataStore(name = "gartanor_reto")

/**
 * Holds the stated reason — the commitment, kept in its own on-device store.
 *
 * One commitment per device; recording a new one overwrites the old.
 */
@Singleton
class RetoPreferences @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /** Null = no commitment standing. A target of 0 or less also reads as none. */
    val commitment: Flow<Commitment?> = context.retoDataStore.data.map { p ->
        val target = p[Keys.TARGET] ?: 0
        if (target <= 0) {
            null
        } else {
            Commitment(
                target = target,
                reason = p[Keys.REASON].orEmpty(),
                date = p[Keys.DATE].orEmpty(),
            )
        }
    }

    suspend fun commit(target: Int, reason: String) {
        // All three keys change in one edit, so collectors never see a target paired with an older
        // reason or date.
        context.retoDataStore.edit { p ->
            p[Keys.TARGET] = target
            // Stored as a single trimmed line.
            p[Keys.REASON] = reason.trim().replace("\n", " ")
            // ISO form in the device's default zone, such as yyyy-MM-dd.
            p[Keys.DATE] = LocalDate.now().toString()
        }
    }

    suspend fun clear() {
        // Removes every key in this store, which holds only this commitment.
        context.retoDataStore.edit { it.clear() }
    }

    /**
     * Re-establishes a standing commitment with its original date.
     * A target ≤0 clears instead.
     */
    suspend fun restore(target: Int, reason: String, date: String) {
        if (target <= 0) {
            clear()
            return
        }
        context.retoDataStore.edit { p ->
            p[Keys.TARGET] = target
            p[Keys.REASON] = reason.trim().replace("\n", " ")
            // The date is stored as given, without parsing.
            p[Keys.DATE] = date
        }
    }

    private object Keys {
        val TARGET = intPreferencesKey("target")
        val REASON = stringPreferencesKey("reason")
        val DATE = stringPreferencesKey("date")
    }
}
