package com.gartanor.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences

internal val Context.prosConsDataStore: DataStore<Preferences> by preferencesDataStore(name = "gartanor_proscons")
