package com.gartanor.data.local

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

private val Context.selfLockDataStore by preferencesDataStore(name = "gartanor_selflock")
