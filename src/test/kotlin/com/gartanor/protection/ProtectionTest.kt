package com.gartanor.protection

import android.app.AppOpsManager
import android.app.admin.DevicePolicyManager
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.Process
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.gartanor.GartaNorApp
import com.gartanor.MainActivity
import com.gartanor.R
import com.gartanor.data.local.ActivationPreferences
import com.gartanor.data.local.DiagSharePreferences
import com.gartanor.data.local.PartnerPreferences
import com.gartanor.data.local.ProtectionPreferences
import com.gartanor.data.local.SelfLockPreferences
import com.gartanor.data.local.SessionDataStore
import com.gartanor.data.local.StorePromoPreferences
import com.gartanor.selflock.GartaNorDeviceAdminReceiver
import com.gartanor.selflock.RealLockController
import com.gartanor.selflock.SelfLock
import com.gartanor.service.DisableProtectionWorker
import com.gartanor.service.SelfUnlockWorker
import com.gartanor.service.UsageMonitorService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUsageStatsManager

/** J18: the protection screen from home and from settings. */
@RunWith(RobolectricTestRunner::class)
class ProtectionTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs = ProtectionPreferences(context)
    private val selfLock = SelfLockPreferences(context)

    @Before
    fun reset() = runBlocking {
        val app = context as GartaNorApp
        WorkManagerTestInitHelper.initializeTestWorkManager(context, app.workManagerConfiguration)
        ActivationPreferences(context).setActivated("TEST-CODE")
        SessionDataStore(context).setOnboardingCompleted(true)
        StorePromoPreferences(context).markShown()
        DiagSharePreferences(context).markAsked()
        // On a device SelfLockRegistrar (a manifest provider) sets it at process start; Robolectric installs no providers.
        SelfLock.controller = RealLockController(context)
        PartnerPreferences(context).clear()
        prefs.setEnabled(false)
        prefs.setBlockedApps(emptySet())
        prefs.setBlockAdultContent(true)
        prefs.setBlockKeywords(true)
        prefs.setPendingDisableAt(0L)
        prefs.setPendingChanges(emptySet())
        selfLock.setArmed(false)
        selfLock.setUnlockAt(0L)
        selfLock.setWaitedMs(0L)
        selfLock.setReleaseGranted(false)
    }

    @After
    fun stop() {
        SelfLock.controller = null
    }

    private fun text(id: Int, vararg args: Any) = context.getString(id, *args)
    private fun lead(id: Int) = context.getString(id).substringBefore("%")

    private fun waitFor(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun gone(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty()

    private fun click(text: String) {
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(text).run { runCatching { performScrollTo() }; performClick() }
    }

    private fun toggle(i: Int) = compose.onAllNodes(isToggleable())[i].performScrollTo().performClick()

    // Lets the view model's coroutines (main looper) run between checks.
    private fun waitTrue(check: () -> Boolean) = compose.waitUntil(10_000) { compose.waitForIdle(); check() }
    private fun <T> waitValue(expected: T, read: suspend () -> T) = waitTrue { runBlocking { read() } == expected }

    private fun work(name: String) = WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get().single()

    private fun installLaunchable(pkg: String, label: String) {
        val info = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        val pm = shadowOf(context.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = info })
        pm.addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
            ResolveInfo().apply {
                nonLocalizedLabel = label
                activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main"; applicationInfo = info }
            },
        )
    }

    @Test
    fun fromHomeMasterDelayedDisableKeepOnAndAppBlocking() {
        runBlocking { PartnerPreferences(context).add("Ana", "ana@example.com", true) }
        installLaunchable("com.example.chat", "Chat")
        installLaunchable("com.example.video", "Video")
        installLaunchable("com.android.chrome", "Chrome")
        val now = System.currentTimeMillis()
        shadowOf(context.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName, AppOpsManager.MODE_ALLOWED)
        shadowOf(context.getSystemService(UsageStatsManager::class.java)).addUsageStats(
            UsageStatsManager.INTERVAL_DAILY,
            ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.example.video")
                .setFirstTimeStamp(now - 3_600_000).setLastTimeStamp(now - 1_000).setLastTimeUsed(now - 1_000)
                .setTotalTimeInForeground(600_000).build(),
        )

        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(10_000) {
                compose.onAllNodesWithContentDescription(text(R.string.settings_protection)).fetchSemanticsNodes().isNotEmpty()
            }
            compose.onNodeWithContentDescription(text(R.string.settings_protection)).performClick()
            waitFor(text(R.string.prot_block_apps_recent))

            // Master on: stored and the usage monitor started.
            shadowOf(context as GartaNorApp).clearStartedServices()
            toggle(0)
            waitValue(true) { prefs.enabled.first() }
            waitTrue { shadowOf(context as GartaNorApp).peekNextStartedService() != null }
            assertEquals(UsageMonitorService::class.java.name, shadowOf(context as GartaNorApp).nextStartedService.component?.className)

            // Adult filter off: only pending, with the partner named in the dialog.
            toggle(1)
            waitFor(text(R.string.prot_disable_partner, "Ana"))
            click(text(R.string.prot_disable_confirm))
            waitFor(lead(R.string.prot_pending_partial_body))
            assertEquals(setOf("adult"), runBlocking { prefs.pendingChanges.first() })
            // Master off too: the wait restarts for both.
            toggle(0)
            click(text(R.string.prot_disable_confirm))
            waitFor(lead(R.string.prot_pending_body))
            runBlocking {
                assertEquals(setOf("adult", "master"), prefs.pendingChanges.first())
                val at = prefs.pendingDisableAt.first() - System.currentTimeMillis()
                assertTrue(at in 29 * 60_000L..30 * 60_000L)
                assertTrue(prefs.enabled.first() && prefs.blockAdultContent.first())
            }
            assertEquals(WorkInfo.State.ENQUEUED, work(DisableProtectionWorker.NAME).state)

            // Keep on: nothing pending, the worker cancelled.
            click(text(R.string.prot_keep_on))
            waitTrue { work(DisableProtectionWorker.NAME).state == WorkInfo.State.CANCELLED }
            runBlocking { assertEquals(0L, prefs.pendingDisableAt.first()); assertEquals(emptySet<String>(), prefs.pendingChanges.first()) }

            // Per-app list: launchable and recent apps, no browsers; blocking one stores it.
            assertTrue(gone("Chrome"))
            click("Chat")
            click(text(R.string.prot_block_app_confirm))
            waitValue(setOf("com.example.chat")) { prefs.blockedApps.first() }
            waitFor(text(R.string.prot_app_blocked_tag))
        }
    }

    @Test
    fun fromSettingsSelfLockArmRefusalsUnlockCancelRelease() {
        installLaunchable("com.example.chat", "Chat")
        runBlocking { prefs.setEnabled(true); prefs.setBlockedApps(setOf("com.example.chat")) }
        val dpm = context.getSystemService(DevicePolicyManager::class.java)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitUntil(10_000) {
                compose.onAllNodesWithContentDescription(text(R.string.settings_title)).fetchSemanticsNodes().isNotEmpty()
            }
            compose.onNodeWithContentDescription(text(R.string.settings_title)).performClick()
            click("Bloqueo")
            waitFor(text(R.string.prot_block_apps))
            waitFor("Chat") // the app list has loaded: the cards below it stay put

            // Without the device admin the lock cannot be armed: the screen asks for the admin first.
            click(text(R.string.selflock_admin_enable))
            assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, shadowOf(context as GartaNorApp).nextStartedActivity.action)
            assertTrue(gone(text(R.string.selflock_arm)))
            shadowOf(dpm).setActiveAdmin(ComponentName(context, GartaNorDeviceAdminReceiver::class.java))
            scenario.moveToState(Lifecycle.State.STARTED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            click(text(R.string.selflock_arm))
            click(text(R.string.selflock_disc_accept))
            waitValue(true) { selfLock.armed.first() }

            // Locked: turning protection off and unblocking an app are refused.
            waitFor(text(R.string.selflock_want_uninstall))
            toggle(0)
            waitFor(text(R.string.prot_selflock_locked_body))
            click(text(R.string.prot_ok))
            click("Chat")
            waitFor(text(R.string.prot_selflock_locked_body))
            click(text(R.string.prot_ok))
            assertTrue(gone(text(R.string.prot_unblock_app_title)))
            assertEquals(0L, runBlocking { prefs.pendingDisableAt.first() })

            // Asking to unlock starts a 24 h wait with its worker; cancelling clears both.
            click(text(R.string.selflock_want_uninstall))
            click(text(R.string.selflock_confirm_unlock_ok))
            waitTrue { WorkManager.getInstance(context).getWorkInfosForUniqueWork(SelfUnlockWorker.NAME).get().isNotEmpty() }
            val wait = runBlocking { selfLock.unlockAt.first() } - System.currentTimeMillis()
            assertTrue(wait in 23 * 3_600_000L..24 * 3_600_000L)
            val unlock = work(SelfUnlockWorker.NAME)
            assertEquals(WorkInfo.State.ENQUEUED, unlock.state)
            assertTrue(unlock.initialDelayMillis in 23 * 3_600_000L..24 * 3_600_000L)
            waitFor(lead(R.string.selflock_pending_body) + "23 h")
            click(text(R.string.selflock_cancel))
            waitTrue { work(SelfUnlockWorker.NAME).state == WorkInfo.State.CANCELLED }
            assertEquals(0L, runBlocking { selfLock.unlockAt.first() })

            // Once the release is granted, "remove now" drops the lock and the device admin.
            runBlocking { selfLock.setReleaseGranted(true) }
            click(text(R.string.selflock_remove_now))
            waitValue(false) { selfLock.armed.first() }
            assertFalse(dpm.isAdminActive(ComponentName(context, GartaNorDeviceAdminReceiver::class.java)))
        }
    }
}
