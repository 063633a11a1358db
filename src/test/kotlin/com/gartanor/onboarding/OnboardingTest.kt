package com.gartanor.onboarding

import android.app.AppOpsManager
import android.app.Application
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.gartanor.MainActivity
import com.gartanor.R
import com.gartanor.data.local.ActivationPreferences
import com.gartanor.data.local.HomeCachePreferences
import com.gartanor.data.local.LocalStatsPreferences
import com.gartanor.data.local.PartnerPreferences
import com.gartanor.data.local.ProtectionPreferences
import com.gartanor.data.local.SessionDataStore
import com.gartanor.data.local.StorePromoPreferences
import com.gartanor.data.local.WhyPreferences
import com.gartanor.data.repository.LocalPartnerRepository
import com.gartanor.data.repository.LocalUserRepository
import com.gartanor.di.NetworkModule
import com.gartanor.presentation.onboarding.OnboardingViewModel
import com.gartanor.selflock.GartaNorDeviceAdminReceiver
import com.gartanor.selflock.RealLockController
import com.gartanor.selflock.SelfLock
import com.gartanor.service.ContentBlockerAccessibilityService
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings

/** J3: onboarding from MainActivity, activated by the test's own call, each permission granted through the shadows. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val app = shadowOf(context as Application)
    private val session = SessionDataStore(context)
    private val protection = ProtectionPreferences(context)
    private val partners = PartnerPreferences(context)

    @Before
    fun activatedNotOnboarded() = runBlocking {
        ActivationPreferences(context).setActivated("TEST-CODE")
        session.clear()
        protection.setEnabled(false)
        partners.clear()
        WhyPreferences(context).clear()
        StorePromoPreferences(context).markShown()
        // On a device SelfLockRegistrar (a manifest provider) sets it at process start; Robolectric installs no providers.
        SelfLock.controller = RealLockController(context)
    }

    @After
    fun noController() {
        SelfLock.controller = null
    }

    private fun text(id: Int) = context.getString(id)

    private fun shows(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun click(text: String) {
        compose.onNodeWithText(text).performClick()
        compose.waitForIdle()
    }

    private fun startedServices() = generateSequence { app.nextStartedService }.toList()

    /** A settings screen exists for [action], so its step can't be skipped and waits for the grant. */
    private fun settingsScreen(action: String, withPackage: Boolean) {
        val component = ComponentName("com.android.settings", action)
        val pm = shadowOf(context.packageManager)
        pm.addActivityIfNotPresent(component)
        pm.addIntentFilterForActivity(component, IntentFilter(action).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            if (withPackage) addDataScheme("package")
        })
    }

    /** Opens the step's settings, checks the intent fired, grants, comes back (resume) and continues. */
    private fun permissionStep(scenario: ActivityScenario<MainActivity>, title: Int, open: String, action: String, grant: () -> Unit) {
        shows(text(title))
        compose.onNodeWithText(text(R.string.ob_continue)).assertIsNotEnabled()
        click(open)
        if (action == A11Y_DETAILS) click(text(R.string.disc_accept))
        assertEquals(action, app.nextStartedActivity?.action)
        grant()
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        shows(text(R.string.ob_perm_granted))
        compose.onNodeWithText(text(R.string.ob_continue)).assertIsEnabled().performClick()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's height: the partner form doesn't scroll
    fun welcomeToHomeGrantingEachPermission() {
        val pkg = context.packageName
        shadowOf(context.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), pkg, AppOpsManager.MODE_IGNORED)
        settingsScreen(Settings.ACTION_USAGE_ACCESS_SETTINGS, withPackage = false)
        settingsScreen(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, withPackage = true)
        settingsScreen(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, withPackage = true)
        val openSettings = text(R.string.ob_open_settings)

        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            shows(text(R.string.ob_welcome_tagline))
            click(text(R.string.ob_start))
            shows(text(R.string.ob_why_title))
            compose.onNode(hasSetTextAction()).performTextInput("Estar presente con mi hija")
            click(text(R.string.ob_continue))

            permissionStep(scenario, R.string.ob_usage_title, openSettings, Settings.ACTION_USAGE_ACCESS_SETTINGS) {
                shadowOf(context.getSystemService(AppOpsManager::class.java))
                    .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), pkg, AppOpsManager.MODE_ALLOWED)
            }
            permissionStep(scenario, R.string.ob_overlay_title, openSettings, "android.settings.MANAGE_APP_OVERLAY_PERMISSION") {
                ShadowSettings.setCanDrawOverlays(true)
            }
            permissionStep(scenario, R.string.ob_a11y_title, openSettings, A11Y_DETAILS) {
                Settings.Secure.putString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                    "$pkg/${ContentBlockerAccessibilityService::class.java.name}")
                Settings.Secure.putInt(context.contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1)
            }
            permissionStep(scenario, R.string.ob_admin_title, text(R.string.ob_admin_open), DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN) {
                shadowOf(context.getSystemService(DevicePolicyManager::class.java))
                    .setActiveAdmin(ComponentName(context, GartaNorDeviceAdminReceiver::class.java))
            }
            permissionStep(scenario, R.string.ob_battery_title, openSettings, Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS) {
                shadowOf(context.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(pkg, true)
            }

            // Partner: an empty e-mail and a missing consent are refused, then it is saved.
            shows(text(R.string.ob_partner_explain))
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("Ana")
            click(text(R.string.ob_partner_save))
            shows("Completá el nombre y el email")
            compose.onAllNodes(hasSetTextAction())[1].performTextInput("ana@example.com")
            click(text(R.string.ob_partner_save))
            shows("Necesitás aceptar")
            assertTrue(runBlocking { partners.list() }.isEmpty())
            compose.onNode(isToggleable()).performClick()
            startedServices()
            click(text(R.string.ob_partner_save))
            shows(text(R.string.panic_button))
        }

        assertEquals(listOf("Estar presente con mi hija"), runBlocking { WhyPreferences(context).reasons.first() })
        assertEquals("ana@example.com", runBlocking { partners.list() }.single().email)
        assertTrue(runBlocking { session.onboardingCompleted.first() })
        assertTrue(runBlocking { protection.enabled.first() })
        assertTrue(startedServices().any { it.component?.className == UsageMonitorService::class.java.name })

        ActivityScenario.launch(MainActivity::class.java).use { shows(text(R.string.panic_button)) }
    }

    @Test
    fun finishLeavesProtectionOffWithoutAccessibility() {
        ShadowSettings.setCanDrawOverlays(true)
        val vm = OnboardingViewModel(
            context,
            LocalPartnerRepository(partners),
            LocalUserRepository(LocalStatsPreferences(context), HomeCachePreferences(context, NetworkModule.provideMoshi())),
            session,
            protection,
        )
        var done = false
        vm.skipAndFinish { done = true }
        val until = System.currentTimeMillis() + 10_000
        while (!done && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done)
        assertTrue(runBlocking { session.onboardingCompleted.first() })
        assertFalse(runBlocking { protection.enabled.first() })
        assertTrue(startedServices().isEmpty())
    }

    private companion object {
        const val A11Y_DETAILS = "android.settings.ACCESSIBILITY_DETAILS_SETTINGS"
    }
}
