package com.gartanor.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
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

// Extension on Context that returns the single DataStore<Preferences> instance for this process.
// Top-level so it is only initialised once regardless of how many classes inject this store.
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "gartanor_session")

@Singleton
class SessionDataStore @Inject constructor(
    @ApplicationContext private val context: Context
) {
    // -------------------------------------------------------------------------
    // Flows — emit the current value and then any future changes reactively
    // -------------------------------------------------------------------------

    val accessToken: Flow<String?> = context.dataStore.data
        .map { prefs -> prefs[Keys.ACCESS_TOKEN] }

    val refreshToken: Flow<String?> = RefreshTokenFlow(context.dataStore.data)

    val onboardingCompleted: Flow<Boolean> = OnboardingCompletedFlow(context.dataStore.data)

    val devBypass: Flow<Boolean> = SessionDataStoreSpecialInlinedMapClosure4(context.dataStore.data)

    suspend fun setDevBypass(enabled: Boolean) {
        context.dataStore.edit { prefs -> prefs[Keys.DEV_BYPASS] = enabled }
    }

    // -------------------------------------------------------------------------
    // Suspend writes
    // -------------------------------------------------------------------------

    suspend fun saveSession(accessToken: String, refreshToken: String?) {
        // Both keys are written in one edit, so readers never see the new access token alongside a
        // half-written update.
        context.dataStore.edit { prefs ->
            prefs[Keys.ACCESS_TOKEN] = accessToken
            // A null refresh token leaves any previously stored refresh token in place; it does
            // not remove it.
            if (refreshToken != null) prefs[Keys.REFRESH_TOKEN] = refreshToken
        }
    }

    suspend fun setOnboardingCompleted(done: Boolean) {
        context.dataStore.edit { prefs -> prefs[Keys.ONBOARDING_DONE] = done }
    }

    // The onboarding flag survives this call, so signing out does not show onboarding again. Use
    // clear() to reset it as well.
    suspend fun clearTokens() {
        context.dataStore.edit { prefs ->
            prefs.remove(Keys.ACCESS_TOKEN)
            prefs.remove(Keys.REFRESH_TOKEN)
            prefs.remove(Keys.DEV_BYPASS)  // the dev bypass is dropped together with the tokens
        }
    }

    // Removes every key in the store, including the onboarding flag and the dev bypass.
    suspend fun clear() {
        context.dataStore.edit { prefs -> prefs.clear() }
    }

    // -------------------------------------------------------------------------
    // Blocking wrappers — block the calling thread until the value is read or
    // written. Not for use on the UI thread or inside coroutines; use the
    // suspend/Flow methods above there instead.
    // -------------------------------------------------------------------------

    fun blockingAccessToken(): String? = runBlocking { accessToken.first() }

    fun blockingRefreshToken(): String? = runBlocking { refreshToken.first() }

    fun blockingSaveSession(accessToken: String, refreshToken: String?) = runBlocking {
        saveSession(accessToken, refreshToken)
    }

    // -------------------------------------------------------------------------
    // Preference keys
    // -------------------------------------------------------------------------

    internal object Keys {
        /**
         * These names are the keys stored on disk. Renaming one orphans values already saved under
         * the old name, and the matching flow then reads null or its default.
         */
        val ACCESS_TOKEN = stringPreferencesKey("access_token")
        val REFRESH_TOKEN = stringPreferencesKey("refresh_token")
        val ONBOARDING_DONE = booleanPreferencesKey("onboarding_done")
        val DEV_BYPASS = booleanPreferencesKey("dev_bypass")
    }
}
