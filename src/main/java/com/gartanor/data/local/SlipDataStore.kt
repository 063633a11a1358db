package com.gartanor.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Separate DataStore file for the slip history.
 */
internal val Context.slipDataStore: DataStore<Preferences> by preferencesDataStore(name = "gartanor_slip_history")
