package com.gartanor.selflock

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.util.Log

import com.gartanor.R
import com.gartanor.data.local.SelfLockPreferences
import com.gartanor.data.local.SessionDataStore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

private const val TAG = "SelfLockGuard"

/**
 * Wires Self-Lock application-wide from a ContentProvider, so that:
 *  - [SelfLock] holds a live [ScreenGuard] and [LockController];
 *  - the policy state ([ScreenGuard.armed]/[ScreenGuard.unlockAt]) is kept in
 *    sync with [SelfLockPreferences] by a collector that lives for the process;
 *  - [SelfLockDetector] knows the app's own tokens and the labels of other
 *    launchable apps.
 *
 * ContentProviders are created by the process before Application.onCreate,
 * which makes this an early app-wide hook.
 */
class SelfLockRegistrar : ContentProvider() {

    /**
     * SupervisorJob keeps one failed launch below from cancelling the other coroutines in this
     * scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun onCreate(): Boolean {
        // Without a context, nothing is wired and the provider reports a failed start.
        val context = context?.applicationContext ?: return false

        val guard = RealScreenGuard()
        SelfLock.guard = guard
        SelfLock.controller = RealLockController(context)
        SelfLockDetector.configure(appTokens(context))
        // Label lookup runs off the calling thread, and a failure leaves the detector with only
        // the app's own tokens.
        scope.launch {
            runCatching { SelfLockDetector.configureOtherApps(otherAppLabels(context)) }
        }

        val prefs = SelfLockPreferences(context)

        // Heal persisted self-lock state; failures are ignored.
        scope.launch {
            runCatching { SelfLockHealing.heal(prefs) }
        }

        // Live policy sync. Every emission re-applies the current state and
        // (re)starts the watchdog while armed.
        scope.launch {
            // combine emits only after all three preferences have produced a value, and each
            // emission rewrites all three guard fields together.
            combine(prefs.armed, prefs.unlockAt, prefs.releaseGranted) { armed, unlockAt, granted ->
                Triple(armed, unlockAt, granted)
            }.collect { (armed, unlockAt, granted) ->
                guard.armed = armed
                guard.unlockAt = unlockAt
                guard.releaseGranted = granted
                Log.i(TAG, "prefs armed=$armed unlockAt=$unlockAt granted=$granted")
                // The watchdog is only started here while armed; disarming does not stop it in
                // this collector.
                if (armed) {
                    SelfLockWatchdogService.start(context)
                }
            }
        }

        // Derive setup completion from the setup flags and update the
        // persisted seal whenever the rules ask for it.
        scope.launch {
            combine(SessionDataStore(context).onboardingCompleted, prefs.armed, prefs.setupSealed) { onboarding, armed, sealed ->
                setupFlags(onboarding, armed, sealed)
            }.collect(SetupDoneCollector(this, prefs))
        }

        scope.launch {
            selfLockSweep(context)
        }
        return true
    }

    /** Labels of other launchable apps, resolved once at process start. */
    private fun otherAppLabels(context: Context): List<String> {
        val pm = context.packageManager
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        @Suppress("DEPRECATION")
        return pm.queryIntentActivities(intent, 0)
            .filter { it.activityInfo.packageName != context.packageName }
            .mapNotNull { info ->
                runCatching { info.loadLabel(pm).toString() }.getOrNull()
            }
    }

    private fun appTokens(context: Context): List<String> = buildList {
        add(context.packageName)
        // Each label is added on its own, so a missing resource or label drops only that token and
        // the package name is always present.
        runCatching { add(context.packageManager.getApplicationLabel(context.applicationInfo).toString()) }
        runCatching { add(context.getString(R.string.selflock_admin_label)) }
        runCatching { add(context.getString(R.string.accessibility_service_label)) }
    }

    /**
     * This provider serves no data; every operation is a no-op.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun getType(uri: Uri): String? = null
}
