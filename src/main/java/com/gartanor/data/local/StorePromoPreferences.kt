package com.gartanor.data.local

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

/**
 * Tracks whether the store promo card has been shown and whether it should be
 * shown.
 *
 * Rules:
 * - Shows after the app has been launched at least [MIN_LAUNCHES] times.
 * - Never shows again once [markShown] has been called.
 */
@Singleton
class StorePromoPreferences @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private companion object {
        const val MIN_LAUNCHES = 2
    }

    private object Keys {
        val LAUNCH_COUNT = intPreferencesKey("launch_count")
        val PROMO_SHOWN  = booleanPreferencesKey("promo_shown")
    }

    /** Increments the launch counter. */
    suspend fun recordLaunch() {
        // Reading and incrementing inside one edit transaction keeps concurrent launches from
        // overwriting each other; a missing count starts from 0.
        context.storePromoDataStore.edit { prefs ->
            prefs[Keys.LAUNCH_COUNT] = (prefs[Keys.LAUNCH_COUNT] ?: 0) + 1
        }
    }

    /** Returns true when the card should be rendered. */
    suspend fun shouldShow(): Boolean {
        val prefs = context.storePromoDataStore.data.first()
        val alreadyDone = prefs[Keys.PROMO_SHOWN] ?: false
        // Once dismissed, the card stays hidden whatever the launch count.
        if (alreadyDone) return false
        val launches = prefs[Keys.LAUNCH_COUNT] ?: 0
        // With MIN_LAUNCHES = 2 and recordLaunch called before this, the first launch returns
        // false and the second returns true.
        return launches >= MIN_LAUNCHES
    }

    /** Marks the card as permanently dismissed. */
    suspend fun markShown() {
        context.storePromoDataStore.edit { it[Keys.PROMO_SHOWN] = true }
    }
}
