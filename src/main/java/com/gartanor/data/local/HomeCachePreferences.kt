/*
 * Caches a single HomeData snapshot as a JSON string under one key in a Preferences DataStore,
 * using a Moshi adapter to encode and decode it. Writes overwrite or remove that key, and the
 * homeData flow re-decodes the stored value whenever the store changes. blockingHomeData reads the
 * first value from that same flow.
 */
package com.gartanor.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.gartanor.domain.model.HomeData
import com.squareup.moshi.Moshi
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/** Preferences store holding a single cached [HomeData] snapshot as JSON. */
private val Context.homeCacheDataStore: DataStore<Preferences> by
        preferencesDataStore(name = "gartanor_home_cache")

@Singleton
class HomeCachePreferences
@Inject
constructor(
        @ApplicationContext private val context: Context,
        moshi: Moshi
) {
    private val adapter = moshi.adapter(HomeData::class.java)

    private object Keys {
        val DATA: Preferences.Key<String> = stringPreferencesKey("home_data")
    }

    // Emits null when the key is absent or the stored JSON cannot be parsed, because runCatching
    // turns the decode failure into null; an unparseable entry stays in the store until save or
    // clear replaces it.
    val homeData: Flow<HomeData?> =
            context.homeCacheDataStore.data.map { prefs ->
                prefs[Keys.DATA]?.let { runCatching { adapter.fromJson(it) }.getOrNull() }
            }

    // Overwrites any earlier snapshot, since every call writes to the same key.
    suspend fun save(data: HomeData) {
        context.homeCacheDataStore.edit { prefs -> prefs[Keys.DATA] = adapter.toJson(data) }
    }

    // After this completes, homeData emits null until the next save.
    suspend fun clear() {
        context.homeCacheDataStore.edit { prefs -> prefs.remove(Keys.DATA) }
    }

    /** Synchronous read of the cached snapshot; blocks the calling thread. */
    fun blockingHomeData(): HomeData? = runBlocking { homeData.first() }
}
