/*
 * Keeps a list of reason strings and an optional photo path in a preferences DataStore, exposing
 * both as flows that re-emit on each change. Writes pass through encode, which flattens each entry
 * to one line and joins the entries with newlines; reads pass through decode, which splits them
 * apart again. Blank entries are dropped on both sides. clear first deletes photo files in app
 * storage and then wipes both keys.
 */
package com.gartanor.data.local

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

private val Context.whyDataStore by preferencesDataStore(name = "gartanor_why")

/**
 * Persists the user's "why" list and an optional photo path in DataStore.
 *
 * Reasons: stored as a single newline-delimited string.
 * Photo: a file path string; a blank value means no photo.
 */
@Singleton
class WhyPreferences @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    val reasons: Flow<List<String>> =
        context.whyDataStore.data.map { prefs ->
            decode(prefs[Keys.REASONS])
        }

    val photoPath: Flow<String?> =
        context.whyDataStore.data.map { prefs ->
            prefs[Keys.PHOTO_PATH]?.takeIf { it.isNotBlank() }
        }

    // Example: ["a\nb", "  "] is stored as "a b", because the embedded newline becomes a space and
    // the blank entry is dropped.
    suspend fun setReasons(list: List<String>) {
        context.whyDataStore.edit { it[Keys.REASONS] = encode(list) }
    }

    suspend fun addReason(reason: String) {
        val current = reasons.first()
        // A reason that is blank after trimming is dropped by encode, so the stored list stays
        // unchanged.
        setReasons(current + reason.trim())
    }

    suspend fun setPhotoPath(path: String?) {
        context.whyDataStore.edit {
            // null is stored as an empty string, which photoPath maps back to null.
            it[Keys.PHOTO_PATH] = path.orEmpty()
        }
    }

    suspend fun clear() {
        // Best-effort: also delete any stored photo files.
        runCatching {
            // runCatching swallows file errors, so the DataStore is still cleared even if deleting
            // fails.
            context.filesDir
                .listFiles { f -> f.name.startsWith("why_photo_") }
                ?.forEach { it.delete() }
        }
        context.whyDataStore.edit { it.clear() }
    }

    // Blocks the calling thread until DataStore yields its first value.
    fun blockingReasons(): List<String> = runBlocking { reasons.first() }
    fun blockingPhotoPath(): String? = runBlocking { photoPath.first() }

    // ---- encoding ------------------------------------------------------

    private fun encode(list: List<String>): String =
        list.map { it.replace("\n", " ").trim() }
            .filter { it.isNotEmpty() }
            .joinToString("\n")

    // Example: "a\n\n b " decodes to ["a", "b"].
    private fun decode(raw: String?): List<String> {
        if (raw.isNullOrEmpty()) return emptyList()
        return raw.split("\n").map { it.trim() }.filter { it.isNotEmpty() }
    }

    private object Keys {
        val REASONS = stringPreferencesKey("reasons")
        val PHOTO_PATH = stringPreferencesKey("photo_path")
    }
}
