package com.gartanor.data.local

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

private val Context.diagShareDataStore by preferencesDataStore(name = "gartanor_diag_share")
