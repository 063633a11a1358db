/*
 * Declares one Preferences DataStore, reached through a Context extension, that holds the
 * review-prompt state.
 */
package com.gartanor.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate keeps one instance per process, because two active DataStores on the same file
 * would fail at runtime.
 */
internal val Context.reviewDataStore: DataStore<Preferences> by preferencesDataStore("gartanor_review")
