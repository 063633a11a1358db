/*
 * Defines the app-wide preferences DataStore named "gartanor_games", shared through a Context
 * extension.
 */
package com.gartanor.data.local

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

internal val Context.gameDataStore by preferencesDataStore(name = "gartanor_games")
