package com.gartanor.data.local

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Keys live in their own file, apart from other stores; DataStore allows one active instance per
 * file name.
 */
private val Context.selfLockDataStore by preferencesDataStore(name = "gartanor_selflock")

/**
 * Backing state for the self-lock, kept in its own DataStore. Blocking
 * helpers let synchronous callers read and write the lock state.
 *
 *   - [armed]               — the lock is switched on.
 *   - [unlockAt]            — epoch millis stored for the unlock timer.
 *   - [adminEnrolled]       — device-admin was granted.
 *   - [releasing]           — a release wait-out is in progress.
 *   - [waitedMs]            — how much of [UNLOCK_WAIT_HOURS] has elapsed.
 *   - [releaseGranted]      — the release has been granted.
 *   - [setupSealed]         — the setup phase is closed.
 *
 * The protection is "locked" when `armed && !releaseGranted`.
 */
@Singleton
class SelfLockPreferences @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    // All seven flows read the same store, so each one emits whenever any key is written.
    val armed: Flow<Boolean> = ArmedFlow(context.selfLockDataStore.data)
    val unlockAt: Flow<Long> = UnlockAtFlow(context.selfLockDataStore.data)
    val adminEnrolled: Flow<Boolean> = AdminEnrolledFlow(context.selfLockDataStore.data)
    val releasing: Flow<Boolean> = ReleasingFlow(context.selfLockDataStore.data)
    val waitedMs: Flow<Long> = WaitedMsFlow(context.selfLockDataStore.data)
    val releaseGranted: Flow<Boolean> = ReleaseGrantedFlow(context.selfLockDataStore.data)
    val setupSealed: Flow<Boolean> = SetupSealedFlow(context.selfLockDataStore.data)

    suspend fun setArmed(value: Boolean) {
        context.selfLockDataStore.edit { it[Keys.ARMED] = value }
    }

    suspend fun setUnlockAt(epochMillis: Long) {
        context.selfLockDataStore.edit(UnlockAtEdit(epochMillis))
    }

    suspend fun setAdminEnrolled(value: Boolean) {
        context.selfLockDataStore.edit { it[Keys.ADMIN_ENROLLED] = value }
    }

    suspend fun setReleasing(value: Boolean) {
        context.selfLockDataStore.edit { it[Keys.RELEASING] = value }
    }

    suspend fun setWaitedMs(value: Long) {
        context.selfLockDataStore.edit(WaitedMsEdit(value))
    }

    suspend fun setReleaseGranted(value: Boolean) {
        context.selfLockDataStore.edit { it[Keys.RELEASE_GRANTED] = value }
    }

    suspend fun setSetupSealed(value: Boolean) {
        context.selfLockDataStore.edit(SetupSealedEdit(value))
    }

    /** Blocking write for synchronous callers. */
    fun blockingSetAdminEnrolled(value: Boolean) = runBlocking { setAdminEnrolled(value) }

    /** Blocking read of whether a release wait-out is in progress. */
    fun blockingReleasing(): Boolean = runBlocking { releasing.first() }

    /**
     * True if the lock is currently protecting the side: it is armed AND the
     * release has not been granted. Blocking, for synchronous callers.
     */
    fun blockingLocked(): Boolean = runBlocking { armed.first() && !releaseGranted.first() }

    // These strings are what is persisted; renaming one orphans the stored value and it reads as
    // its default.
    internal object Keys {
        val ARMED = booleanPreferencesKey("selflock_armed")
        val UNLOCK_AT = longPreferencesKey("selflock_unlock_at")
        val ADMIN_ENROLLED = booleanPreferencesKey("selflock_admin_enrolled")
        val RELEASING = booleanPreferencesKey("selflock_releasing")
        val WAITED_MS = longPreferencesKey("selflock_waited_ms")
        val RELEASE_GRANTED = booleanPreferencesKey("selflock_release_granted")
        val SETUP_SEALED = booleanPreferencesKey("selflock_setup_sealed")
    }

    // 24 hours is 86,400,000 ms, the total that waitedMs counts toward.
    companion object {
        /** Hours to wait before unlock is possible. */
        const val UNLOCK_WAIT_HOURS = 24L
    }
}
