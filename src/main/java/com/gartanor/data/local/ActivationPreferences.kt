/*
 * Persists device activation state in a Preferences DataStore: a device identifier, an activated
 * flag and an activation code. The two flows re-emit whenever the store changes, and the suspend
 * functions write through edit, which applies each block atomically. A code can be stored first
 * with setClaimedCode and later confirmed by setActivated. clearActivation resets both but keeps
 * the device identifier.
 */
package com.gartanor.data.local

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The property delegate yields one DataStore for this file name, shared by every use of the
 * extension.
 */
private val Context.activationDataStore by preferencesDataStore(name = "gartanor_activation")

@Singleton
class ActivationPreferences @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    private object Keys {
        val DEVICE_ID   = stringPreferencesKey("device_id")
        val ACTIVATED   = booleanPreferencesKey("activated")
        val CODE        = stringPreferencesKey("activation_code")
    }

    // Emits false when the key was never written.
    val activated: Flow<Boolean> = context.activationDataStore.data
        .map { it[Keys.ACTIVATED] ?: false }

    val code: Flow<String?> = context.activationDataStore.data
        .map { it[Keys.CODE] }

    /** Returns a stable UUID, creating one if it doesn't exist yet. */
    suspend fun ensureDeviceId(): String {
        val existing = context.activationDataStore.data
            .map { it[Keys.DEVICE_ID] }.first()
        // A blank stored id counts as missing and gets replaced.
        if (!existing.isNullOrBlank()) return existing
        val newId = UUID.randomUUID().toString()
        context.activationDataStore.edit { it[Keys.DEVICE_ID] = newId }
        return newId
    }

    /** Stores the claimed code without changing the activated flag. */
    suspend fun setClaimedCode(code: String) {
        context.activationDataStore.edit {
            it[Keys.CODE] = code
        }
    }

    /** Marks the device as activated and stores the code. */
    suspend fun setActivated(code: String) {
        context.activationDataStore.edit {
            it[Keys.ACTIVATED] = true
            it[Keys.CODE]      = code
        }
    }

    /** Clears activation state and the stored code; DEVICE_ID is kept. */
    suspend fun clearActivation() {
        context.activationDataStore.edit {
            it[Keys.ACTIVATED] = false
            // Removing the key, rather than writing an empty string, makes code emit null.
            it.remove(Keys.CODE)
        }
    }
}
