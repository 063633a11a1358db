package com.gartanor.data.local

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

/**
 * Tracks whether the user is eligible for the in-app review prompt.
 */
@Singleton
class ReviewPreferences @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private object Keys {
        val FIRST_SEEN_AT = longPreferencesKey("first_seen_at")
        val LAUNCH_COUNT = intPreferencesKey("launch_count")
        val REVIEW_REQUESTED = booleanPreferencesKey("review_requested")
    }

    /**
     * Records that the app was launched. Sets [Keys.FIRST_SEEN_AT] on the first call and
     * increments the launch count on every call.
     */
    suspend fun recordLaunch() {
        // edit runs the read-modify-write atomically, so concurrent launches never lose an
        // increment.
        context.reviewDataStore.edit { prefs ->
            if ((prefs[Keys.FIRST_SEEN_AT] ?: 0L) == 0L) {
                prefs[Keys.FIRST_SEEN_AT] = System.currentTimeMillis()
            }
            prefs[Keys.LAUNCH_COUNT] = (prefs[Keys.LAUNCH_COUNT] ?: 0) + 1
        }
    }

    /**
     * Returns whether the in-app review should be requested.
     *
     * The review is never requested more than once (guarded by [Keys.REVIEW_REQUESTED]).
     * We require [MIN_LAUNCHES] total launches AND at least [MIN_DAYS] days since first launch.
     */
    suspend fun shouldRequestReview(): Boolean {
        val prefs = context.reviewDataStore.data.first()
        // Checked first so a requested review stays off whatever the counts say.
        if (prefs[Keys.REVIEW_REQUESTED] == true) return false

        val firstSeenAt = prefs[Keys.FIRST_SEEN_AT] ?: 0L
        // With no first launch recorded, elapsed days cannot be measured.
        if (firstSeenAt == 0L) return false

        val launchCount = prefs[Keys.LAUNCH_COUNT] ?: 0
        // Integer division floors: 71 hours gives 2 days, so MIN_DAYS of 3 needs 72 full hours.
        val daysSinceFirst = (System.currentTimeMillis() - firstSeenAt) / DAY_MS

        return launchCount >= MIN_LAUNCHES && daysSinceFirst >= MIN_DAYS
    }

    /** Marks that the review was attempted so it is not shown again. */
    suspend fun markReviewRequested() {
        context.reviewDataStore.edit { prefs ->
            prefs[Keys.REVIEW_REQUESTED] = true
        }
    }

    private companion object {
        const val MIN_LAUNCHES = 4
        const val MIN_DAYS = 3
        /**
         * 24 * 60 * 60 * 1000 milliseconds.
         */
        const val DAY_MS = 86_400_000L
    }
}
