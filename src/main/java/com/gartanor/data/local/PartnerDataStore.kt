/*
 * Declares a module-internal Preferences DataStore, saved under the name gartanor_partner, that
 * any Context can reach.
 */
package com.gartanor.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.partnerDataStore: DataStore<Preferences> by preferencesDataStore(name = "gartanor_partner")
