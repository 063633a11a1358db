package com.gartanor.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Окремий файл DataStore для історії зривів.
 */
internal val Context.slipDataStore: DataStore<Preferences> by preferencesDataStore(name = "gartanor_slip_history")
