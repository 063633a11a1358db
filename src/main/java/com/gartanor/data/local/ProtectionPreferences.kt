package com.gartanor.data.local

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

@Singleton
class ProtectionPreferences @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private object Keys {
        val BLOCKED_APPS = stringSetPreferencesKey("blocked_apps")
        val ENABLED = booleanPreferencesKey("protection_enabled")
        val BLOCK_ADULT_CONTENT = booleanPreferencesKey("block_adult_content")
        val BLOCK_KEYWORDS = booleanPreferencesKey("block_keywords")
        val PENDING_DISABLE_AT = longPreferencesKey("pending_disable_at") // epoch ms; 0 = none
        val PENDING_CHANGES = stringSetPreferencesKey("pending_disable_changes")
    }

    val blockedApps: Flow<Set<String>> =
        context.protectionDataStore.data.map { it[Keys.BLOCKED_APPS] ?: emptySet() }

    val enabled: Flow<Boolean> =
        context.protectionDataStore.data.map { it[Keys.ENABLED] ?: true }

    val blockAdultContent: Flow<Boolean> =
        context.protectionDataStore.data.map { it[Keys.BLOCK_ADULT_CONTENT] ?: true }

    val blockKeywords: Flow<Boolean> =
        context.protectionDataStore.data.map { it[Keys.BLOCK_KEYWORDS] ?: true }

    val pendingDisableAt: Flow<Long> =
        context.protectionDataStore.data.map { it[Keys.PENDING_DISABLE_AT] ?: 0L }

    val pendingChanges: Flow<Set<String>> =
        context.protectionDataStore.data.map { it[Keys.PENDING_CHANGES] ?: emptySet() }

    suspend fun setPendingDisableAt(epochMillis: Long) {
        context.protectionDataStore.edit { it[Keys.PENDING_DISABLE_AT] = epochMillis }
    }

    suspend fun setPendingChanges(keys: Set<String>) {
        context.protectionDataStore.edit { it[Keys.PENDING_CHANGES] = keys }
    }

    suspend fun setBlockedApps(packages: Set<String>) {
        context.protectionDataStore.edit { it[Keys.BLOCKED_APPS] = packages }
    }

    suspend fun setEnabled(value: Boolean) {
        context.protectionDataStore.edit { it[Keys.ENABLED] = value }
    }

    suspend fun setBlockAdultContent(value: Boolean) {
        context.protectionDataStore.edit { it[Keys.BLOCK_ADULT_CONTENT] = value }
    }

    suspend fun setBlockKeywords(value: Boolean) {
        context.protectionDataStore.edit { it[Keys.BLOCK_KEYWORDS] = value }
    }

    /** Blocking read for use from non-suspend contexts. */
    @Throws(InterruptedException::class)
    fun blockingBlockedApps(): Set<String> = runBlocking { blockedApps.first() }
    fun blockingEnabled(): Boolean = runBlocking { enabled.first() }
}
