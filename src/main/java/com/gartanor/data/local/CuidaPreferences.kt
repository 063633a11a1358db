package com.gartanor.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Persistence for the daily checklist. Checked items roll off at the start
 * of a new local calendar day; a manual reset clears them on demand.
 */
private val Context.cuidaDataStore by preferencesDataStore(name = "gartanor_cuida")

@Singleton
class CuidaPreferences @Inject constructor(
    @ApplicationContext private val context: Context
) {

    /** The set of checklist item ids marked done for the current local day. */
    val todayChecked: Flow<Set<String>> = context.cuidaDataStore.data.map { prefs ->
        if (prefs[Keys.DATE] == today()) decode(prefs[Keys.CHECKED]) else emptySet()
    }

    /** Toggle one item for today. */
    suspend fun toggle(key: String) {
        // Read inside edit so the check and the write happen as one atomic step; reading from
        // todayChecked instead could lose a concurrent toggle.
        context.cuidaDataStore.edit { prefs ->
            val current = if (prefs[Keys.DATE] == today()) decode(prefs[Keys.CHECKED]) else emptySet()
            val updated = if (key in current) current - key else current + key
            // Stamping today's date means the first toggle of a new day starts from an empty set.
            prefs[Keys.DATE] = today()
            // Ids must not contain commas, because the set is stored comma-joined.
            prefs[Keys.CHECKED] = updated.joinToString(",")
        }
    }

    /** Clear every checked item. */
    suspend fun clear() {
        context.cuidaDataStore.edit { it.clear() }
    }

    // ISO yyyy-MM-dd in the device's default time zone.
    private fun today(): String = LocalDate.now().toString()

    private fun decode(raw: String?): Set<String> =
        raw?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()

    private object Keys {
        val DATE = stringPreferencesKey("date")
        val CHECKED = stringPreferencesKey("checked")
    }
}
