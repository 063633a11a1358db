/*
 * Persists an install time, fall timestamps and intervention records in one DataStore, exposing
 * each as a Flow and appending through suspend edits. Falls and interventions each live in a
 * single string key with one row per line; an intervention row is its fields joined by "|" in a
 * fixed order. The decode extensions turn those strings back into lists, and the flows pass the
 * raw data and this store to FallsFlow and InterventionsFlow.
 */
package com.gartanor.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * DataStore-backed store for the aggregate, locally-computable stats.
 *
 * Each field is a separate key serialised into simple delimited strings.
 */
@Singleton
class LocalStatsPreferences @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    internal object Keys {
        val INSTALLED_AT = longPreferencesKey("installed_at")
        val FALLS = stringPreferencesKey("falls")
        val INTERVENTIONS = stringPreferencesKey("interventions")
    }

    /** Recorded install time in ms, or null until [ensureInstalledAt] has run. */
    val installedAt: Flow<Long?> = context.statsDataStore.data.map { it[Keys.INSTALLED_AT] }

    /** Lapse (fall) timestamps, oldest → newest. */
    val falls: Flow<List<Long>> = FallsFlow(context.statsDataStore.data, this)

    /** Recorded interventions, oldest → newest. */
    val interventions: Flow<List<LocalIntervention>> =
        InterventionsFlow(context.statsDataStore.data, this)

    /** Record the install time if absent, returning the (existing or new) value. */
    suspend fun ensureInstalledAt(now: Long): Long {
        // The first stored value wins: once a time exists, later calls return it and ignore now.
        val existing = context.statsDataStore.data.first()[Keys.INSTALLED_AT]
        if (existing != null) return existing
        context.statsDataStore.edit { it[Keys.INSTALLED_AT] = now }
        return now
    }

    suspend fun addFall(timestamp: Long) {
        context.statsDataStore.edit { prefs ->
            val current = prefs[Keys.FALLS].orEmpty()
            // The blank check avoids a leading newline: "" plus 5 gives "5", then adding 9 gives
            // "5\n9".
            prefs[Keys.FALLS] = if (current.isBlank()) "$timestamp" else "$current\n$timestamp"
        }
    }

    suspend fun addIntervention(i: LocalIntervention) {
        // Reading and writing happen inside one edit, so the append builds on the value current at
        // that edit.
        context.statsDataStore.edit { prefs ->
            val encoded = i.encodeOne()
            val current = prefs[Keys.INTERVENTIONS].orEmpty()
            prefs[Keys.INTERVENTIONS] = if (current.isBlank()) encoded else "$current\n$encoded"
        }
    }

    /** Drop all local-stats state. */
    suspend fun clear() {
        // This removes every key in this DataStore, install time included.
        context.statsDataStore.edit { it.clear() }
    }

    /**
     * Fields are positional and nulls become empty fields, so timestamp 1000, no emotion, coping
     * "walk", continued, nothing else gives "1000||walk|1|||".
     */
    private fun LocalIntervention.encodeOne(): String =
        listOf(
            timestamp.toString(),
            emotion.orEmpty(),
            copingChosen.orEmpty(),
            if (continued) "1" else "0",
            localHour?.toString().orEmpty(),
            dayOfWeek?.toString().orEmpty(),
            feltAfter.orEmpty(),
        ).joinToString("|")

    /**
     * Lines that don't parse as Long, blanks included, are dropped; null input gives an empty
     * list.
     */
    internal fun String?.decodeFalls(): List<Long> =
        this?.split("\n")?.mapNotNull { it.trim().toLongOrNull() } ?: emptyList()

    internal fun String?.decodeInterventions(): List<LocalIntervention> =
        this?.split("\n")?.mapNotNull { row ->
            if (row.isBlank()) return@mapNotNull null
            val p = row.split("|")
            // Rows without a numeric first field are skipped; missing trailing fields decode as
            // null or false, so "1000" yields a record with only a timestamp.
            val ts = p.getOrNull(0)?.toLongOrNull() ?: return@mapNotNull null
            LocalIntervention(
                timestamp = ts,
                emotion = p.getOrNull(1)?.ifBlank { null },
                copingChosen = p.getOrNull(2)?.ifBlank { null },
                continued = p.getOrNull(3) == "1",
                localHour = p.getOrNull(4)?.toIntOrNull(),
                dayOfWeek = p.getOrNull(5)?.toIntOrNull(),
                feltAfter = p.getOrNull(6)?.ifBlank { null },
            )
        } ?: emptyList()

}
