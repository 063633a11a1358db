/*
 * Stores protection settings (blocked package names, on/off switches, and a pending disable time
 * with its set of changes) in one preferences DataStore reached through the application context.
 * Each setting is read through a Flow built from the store's data stream, and each is written by a
 * suspend setter that edits only its own key. Two blocking readers take the first value of those
 * flows for code that cannot suspend.
 */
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
import kotlinx.coroutines.runBlocking

/**
 * Singleton scope means every injection point shares this one instance and its flow properties.
 */
@Singleton
class ProtectionPreferences @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * These strings name the stored entries, so renaming one leaves values saved under the old
     * name unread.
     */
    internal object Keys {
        val BLOCKED_APPS = stringSetPreferencesKey("blocked_apps")
        val ENABLED = booleanPreferencesKey("protection_enabled")
        val BLOCK_ADULT_CONTENT = booleanPreferencesKey("block_adult_content")
        val BLOCK_KEYWORDS = booleanPreferencesKey("block_keywords")
        val PENDING_DISABLE_AT = longPreferencesKey("pending_disable_at") // epoch ms; 0 = none
        val PENDING_CHANGES = stringSetPreferencesKey("pending_disable_changes")
    }

    /**
     * Each flow property is built once, when the instance is created, and each wraps the same
     * store data stream.
     */
    val blockedApps: Flow<Set<String>> =
        BlockedAppsFlow(context.protectionDataStore.data)

    val enabled: Flow<Boolean> =
        ProtectionEnabledFlow(context.protectionDataStore.data)

    val blockAdultContent: Flow<Boolean> =
        BlockAdultContentFlow(context.protectionDataStore.data)

    val blockKeywords: Flow<Boolean> =
        BlockKeywordsFlow(context.protectionDataStore.data)

    val pendingDisableAt: Flow<Long> =
        PendingDisableAtFlow(context.protectionDataStore.data)

    val pendingChanges: Flow<Set<String>> =
        PendingChangesFlow(context.protectionDataStore.data)

    /**
     * Each setter runs one DataStore edit transaction that overwrites just its key and leaves the
     * others unchanged.
     */
    suspend fun setPendingDisableAt(epochMillis: Long) {
        context.protectionDataStore.edit { it[Keys.PENDING_DISABLE_AT] = epochMillis }
    }

    /**
     * The whole set is replaced, so callers must pass the complete new set, not only additions.
     */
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
    /**
     * runBlocking holds the calling thread until the store emits its first value, which may mean
     * waiting on a disk read.
     */
    fun blockingEnabled(): Boolean = runBlocking { enabled.first() }
}
