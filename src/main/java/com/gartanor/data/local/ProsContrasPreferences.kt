/*
 * Keeps two lists of text entries, pros and cons, in one preferences DataStore, each saved as a
 * single string under its own key. Reads come through flows that decode the stored string on every
 * change. Writes run in DataStore edit blocks that encode the list back.
 */
package com.gartanor.data.local

import android.content.Context
import androidx.datastore.core.DataStore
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

internal val Context.prosConsDataStore: DataStore<Preferences> by preferencesDataStore(name = "gartanor_proscons")

@Singleton
class ProsContrasPreferences @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    val pros: Flow<List<String>> = context.prosConsDataStore.data.map { prefs ->
        decode(prefs[Keys.PROS])
    }

    val cons: Flow<List<String>> = context.prosConsDataStore.data.map { prefs ->
        decode(prefs[Keys.CONS])
    }

    suspend fun addPro(value: String) {
        // Reading and writing inside one edit block keeps the append atomic against other edits to
        // this store.
        context.prosConsDataStore.edit {
            val current = decode(it[Keys.PROS]).toMutableList()
            // Encode later replaces inner newlines with spaces and drops the entry if it is blank.
            current.add(value.trim())
            it[Keys.PROS] = encode(current)
        }
    }

    suspend fun addCon(value: String) {
        context.prosConsDataStore.edit {
            val current = decode(it[Keys.CONS]).toMutableList()
            current.add(value.trim())
            it[Keys.CONS] = encode(current)
        }
    }

    suspend fun setPros(list: List<String>) {
        context.prosConsDataStore.edit { it[Keys.PROS] = encode(list) }
    }

    suspend fun setCons(list: List<String>) {
        context.prosConsDataStore.edit { it[Keys.CONS] = encode(list) }
    }

    suspend fun clear() {
        // Removes both keys, so both flows then emit empty lists.
        context.prosConsDataStore.edit { it.clear() }
    }

    @Throws(InterruptedException::class)
    fun blockingProsCons(): Pair<List<String>, List<String>> = runBlocking {
        // Each flow is read separately, so the pair comes from two reads of the store.
        pros.first() to cons.first()
    }

    // Entries are stored as one newline-separated string; newlines inside an entry become spaces.
    private fun encode(list: List<String>): String = list
        .map { it.replace("\n", " ").trim() }
        .filter { it.isNotEmpty() }
        .joinToString("\n")

    // A missing key gives an empty list; "a\n \nb" decodes to ["a", "b"].
    private fun decode(raw: String?): List<String> =
        raw?.split("\n")?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()

    private object Keys {
        val PROS = stringPreferencesKey("pros")
        val CONS = stringPreferencesKey("cons")
    }
}
