package com.gartanor.home

import android.app.Application
import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.gartanor.MainActivity
import com.gartanor.R
import com.gartanor.data.local.ActivationPreferences
import com.gartanor.data.local.DiagSharePreferences
import com.gartanor.data.local.HomeCachePreferences
import com.gartanor.data.local.LocalStatsPreferences
import com.gartanor.data.local.ProtectionPreferences
import com.gartanor.data.local.SessionDataStore
import com.gartanor.data.local.StorePromoPreferences
import com.gartanor.data.repository.LocalUserRepository
import com.gartanor.di.NetworkModule
import com.gartanor.domain.model.InterventionLog
import com.gartanor.service.OverlayService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

/** J4: home from MainActivity (activated and onboarded by the test's own calls), figures from the local data. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val stats = LocalStatsPreferences(context)
    private val protection = ProtectionPreferences(context)
    private val diagShare = DiagSharePreferences(context)

    @Before
    fun activatedOnboardedInstalledTenDaysAgo() = runBlocking {
        ActivationPreferences(context).setActivated("TEST-CODE")
        SessionDataStore(context).setOnboardingCompleted(true)
        StorePromoPreferences(context).markShown()
        HomeCachePreferences(context, NetworkModule.provideMoshi()).clear()
        stats.clear()
        stats.ensureInstalledAt(System.currentTimeMillis() - 10 * DAY_MS)
        protection.setEnabled(false)
        protection.setBlockedApps(emptySet())
        unaskDiagShare()
    }

    /** The consent store has no clear(): the test empties its DataStore so the question is asked again. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun unaskDiagShare() {
        val store = Class.forName("com.gartanor.data.local.DiagSharePreferencesKt")
            .getDeclaredMethod("getDiagShareDataStore", Context::class.java).apply { isAccessible = true }
            .invoke(null, context) as DataStore<Preferences>
        store.edit { it.clear() }
    }

    private fun text(id: Int, vararg args: Any) = context.getString(id, *args)

    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    private fun shows(text: String) = compose.waitUntil(10_000) { count(text) > 0 }

    private fun stored(check: suspend () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!runBlocking { check() } && System.currentTimeMillis() < until) {
            compose.waitForIdle()
            Thread.sleep(20)
        }
        assertTrue(runBlocking { check() })
    }

    private fun click(text: String) = compose.onNodeWithText(text).performClick()

    @Test
    fun figuresProtectionPanicAndConsent() {
        val app = shadowOf(context as Application)
        ActivityScenario.launch(MainActivity::class.java).use {
            shows(text(R.string.diag_share_ask_title))
            click(text(R.string.diag_share_yes))
            stored { diagShare.enabled.first() }

            shows(text(R.string.home_milestone_progress, 10, 14))
            assertEquals(1, count("10"))
            assertEquals(2, count("0")) // blocks this month and in total
            listOf(
                text(R.string.home_protection_risk_desc),
                text(R.string.home_protection_off),
                text(R.string.home_protection_tap),
                text(R.string.home_phrase_month),
                text(R.string.insight_day7),
            ).forEach { compose.onNodeWithText(it).performScrollTo() }
            assertEquals(0, count(text(R.string.chaser_title)))

            generateSequence { app.nextStartedService }.toList()
            compose.onNodeWithText(text(R.string.panic_button)).performScrollTo().performClick()
            val panic = app.nextStartedService
            assertEquals(OverlayService::class.java.name, panic.component?.className)
            assertEquals("panic", panic.getStringExtra("reason"))
        }
    }

    @Test
    fun slipAndInterventionChangeTheFiguresDeclineIsStored() {
        val repo = LocalUserRepository(stats, HomeCachePreferences(context, NetworkModule.provideMoshi()))
        runBlocking {
            repo.registerFall(null)
            repo.recordIntervention(InterventionLog("com.example.a", "panic", emotion = "stress", copingChosen = "breathing"))
            protection.setEnabled(true)
            protection.setBlockedApps(setOf("com.example.a", "com.example.b"))
            protection.setBlockAdultContent(true)
        }
        ShadowSettings.setCanDrawOverlays(true)
        ActivityScenario.launch(MainActivity::class.java).use {
            shows(text(R.string.diag_share_ask_title))
            click(text(R.string.diag_share_no))
            stored { diagShare.asked.first() }
            assertFalse(runBlocking { diagShare.enabled.first() })

            shows(text(R.string.home_milestone_progress, 0, 1))
            assertEquals(2, count("1")) // blocks this month and in total
            listOf(
                text(R.string.chaser_title),
                text(R.string.home_protection_active),
                "2 apps bloqueadas · ${text(R.string.home_content_on)}",
                text(R.string.home_phrase_start),
                text(R.string.insight_day1),
            ).forEach { compose.onNodeWithText(it).performScrollTo() }
            assertEquals(0, count(text(R.string.home_protection_risk_desc)))
        }
    }

    private companion object {
        const val DAY_MS = 24 * 60 * 60 * 1000L
    }
}
