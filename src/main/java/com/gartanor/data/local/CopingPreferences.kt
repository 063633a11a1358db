package com.gartanor.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

private val Context.copingDataStore by preferencesDataStore(name = "gartanor_coping")

/** On-device store for the coping flow. */
@Singleton
class CopingPreferences @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    suspend fun clear() {
        context.copingDataStore.edit { it.clear() }
    }
}
