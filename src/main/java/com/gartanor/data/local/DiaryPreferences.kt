/*
 * Keeps diary entries in one string preference, one encoded line per entry, newest first. The
 * entries flow decodes that string whenever the store changes, and add, remove and setEntries
 * rewrite it inside a DataStore edit so each change is atomic. The clear method empties the whole
 * store rather than just that key.
 */
package com.gartanor.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDateTime
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val Context.diaryDataStore by preferencesDataStore(name = "gartanor_diary")

@Singleton
class DiaryPreferences @Inject constructor(
    @param:ApplicationContext private val context: Context,
) {
    private object Keys {
        val ENTRIES = stringPreferencesKey("entries")
    }

    // Emits an empty list until anything is stored, because decode turns a missing value into an
    // empty list.
    val entries: Flow<List<DiaryEntry>> = context.diaryDataStore.data.map {
        decode(it[Keys.ENTRIES])
    }

    suspend fun add(mood: Int, note: String) {
        context.diaryDataStore.edit { prefs ->
            val entry = DiaryEntry(
                timestamp = LocalDateTime.now().toString(),
                mood = mood,
                note = note,
            )
            val encoded = encodeOne(entry)
            // New entries are prepended without decoding the rest, which keeps newest first; the
            // blank check avoids a stray empty line.
            val current = prefs[Keys.ENTRIES].orEmpty()
            prefs[Keys.ENTRIES] = if (current.isBlank()) encoded else "$encoded\n$current"
        }
    }

    suspend fun remove(timestamp: String) {
        // Drops every entry with that timestamp, so duplicates are all removed.
        context.diaryDataStore.edit { prefs ->
            val list = decode(prefs[Keys.ENTRIES])
                .filter { it.timestamp != timestamp }
            prefs[Keys.ENTRIES] = list.joinToString("\n") { encodeOne(it) }
        }
    }

    suspend fun setEntries(list: List<DiaryEntry>) {
        context.diaryDataStore.edit { prefs ->
            prefs[Keys.ENTRIES] = list.joinToString("\n") { encodeOne(it) }
        }
    }

    suspend fun clear() {
        context.diaryDataStore.edit { prefs -> prefs.clear() }
    }

    /**
     * Format: timestamp|mood|note. Newlines in the note become spaces and
     * `|` becomes `/`, so each entry stays on one line with three fields.
     */
    private fun encodeOne(e: DiaryEntry): String {
        // For example, note "a|b\nc" is stored as "a/b c".
        val safeNote = e.note
            .replace("\n", " ")
            .replace("|", "/")
        return listOf(e.timestamp, e.mood.toString(), safeNote).joinToString("|")
    }

    private fun decode(raw: String?): List<DiaryEntry> = raw?.split("\n")?.mapNotNull { line ->
        if (line.isBlank()) return@mapNotNull null
        // Limit 3 keeps any further "|" inside the note field.
        val parts = line.split("|", limit = 3)
        // A line like "t|x" still yields an entry, with mood 3 and an empty note.
        if (parts.size < 2) return@mapNotNull null
        DiaryEntry(
            timestamp = parts[0],
            mood = parts[1].toIntOrNull() ?: 3,
            note = parts.getOrElse(2) { "" },
        )
    }.orEmpty()
}
