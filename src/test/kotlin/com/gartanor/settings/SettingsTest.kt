package com.gartanor.settings

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.gartanor.MainActivity
import com.gartanor.R
import com.gartanor.data.local.ActivationPreferences
import com.gartanor.data.local.DiagSharePreferences
import com.gartanor.data.local.LocalStatsPreferences
import com.gartanor.data.local.PartnerPreferences
import com.gartanor.data.local.SelfLockPreferences
import com.gartanor.data.local.SessionDataStore
import com.gartanor.data.local.SlipHistoryPreferences
import com.gartanor.data.local.StorePromoPreferences
import com.gartanor.util.Diag
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Activated and onboarded by the test's own calls, then MainActivity opens on home. */
internal fun launchHome(context: Context, compose: ComposeTestRule): ActivityScenario<MainActivity> {
    runBlocking {
        ActivationPreferences(context).setActivated("TEST-CODE")
        SessionDataStore(context).clear()
        SessionDataStore(context).setOnboardingCompleted(true)
        DiagSharePreferences(context).markAsked()
        StorePromoPreferences(context).markShown()
    }
    return ActivityScenario.launch(MainActivity::class.java).also { compose.shows(context.getString(R.string.panic_button)) }
}

internal fun ComposeTestRule.shows(text: String) = waitUntil(10_000) {
    onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
}

/** Home → settings → the row titled [row]. */
internal fun ComposeTestRule.openFromSettings(context: Context, row: String) {
    onNodeWithContentDescription(context.getString(R.string.settings_title)).performClick()
    shows(row)
    onNodeWithText(row).performScrollTo().performClick()
    waitForIdle()
}

/** A local API server on BuildConfig.API_BASE_URL's port: 200 to [paths], 404 to the rest; keeps what it gets. */
internal class LocalApi(vararg paths: String) : Dispatcher() {
    val ok = mutableSetOf(*paths)
    val received = mutableListOf<RecordedRequest>()
    val server = MockWebServer().also { it.dispatcher = this; it.start(18080) }
    override fun dispatch(request: RecordedRequest): MockResponse {
        received += request
        return MockResponse().setResponseCode(if (request.path in ok) 200 else 404)
    }
}

/** J5: settings rows, language, diag-share toggle, account deletion (sharing diagnostics: DiagTest). */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun rowsLanguageDiagnosticsAndDiagShare() {
        val locale = Locale.getDefault()
        runBlocking { DiagSharePreferences(context).setEnabled(false) }
        launchHome(context, compose).use { scenario ->
            compose.openFromSettings(context, "Mis estadísticas")
            compose.shows(context.getString(R.string.stats_streak_current))
            val rows = mapOf(
                "Compañeros" to R.string.pm_title, "Bloqueo" to R.string.prot_toggle_adult,
                "Mis compromisos" to R.string.why_subtitle, "Resúmenes de recaídas" to R.string.slip_title,
                "Conoce tu enganche" to R.string.learn_title, "Mi día sobrio" to R.string.plan_title,
                "Ideas para avanzar" to R.string.cuida_subtitle, "Mi diario" to R.string.diary_title,
                "Mente firme" to R.string.mc_title, "Mis razones" to R.string.proscons_title,
                "Reto semanal" to R.string.reto_title, "Reportar problema" to R.string.report_intro,
            )
            for ((row, title) in rows) {
                scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                compose.shows("Idioma")
                compose.onNodeWithText(row).performScrollTo().performClick()
                compose.shows(context.getString(title))
            }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

            compose.onNodeWithText(context.getString(R.string.settings_diag_share_title)).performScrollTo().performClick()
            compose.onNodeWithText(context.getString(R.string.diag_share_turn_on)).performClick()
            compose.waitUntil(10_000) {
                shadowOf(Looper.getMainLooper()).idle()
                runBlocking { DiagSharePreferences(context).enabled.first() }
            }

            compose.onNodeWithText(context.getString(R.string.settings_language_system)).performScrollTo().performClick()
            compose.onNodeWithText("Español").performClick()
            compose.shows("Español")
            scenario.onActivity { assertEquals("es", it.resources.configuration.locales[0].language) }
            compose.shows("Idioma")
        }
        Locale.setDefault(locale)
    }

    @Test
    fun deleteAccountRefusedWhileSelfLockedOrRefusedByServerThenDeletesAndLogsOut() {
        val api = LocalApi()
        val selfLock = SelfLockPreferences(context)
        runBlocking {
            selfLock.setArmed(true)
            selfLock.setReleaseGranted(false)
            PartnerPreferences(context).add("Ana", "ana@mail.example", true)
            SlipHistoryPreferences(context).save("estrés", "", "", "")
            LocalStatsPreferences(context).addFall(System.currentTimeMillis())
        }
        val log = Diag.currentFile()!!.apply { parentFile!!.mkdirs(); writeText("antes\n") }
        try {
            launchHome(context, compose).use {
                val delete = context.getString(R.string.settings_delete_confirm_title)
                compose.onNodeWithContentDescription(context.getString(R.string.settings_title)).performClick()
                compose.onNodeWithText(delete).performScrollTo().performClick()
                compose.onNodeWithText(context.getString(R.string.settings_delete_account)).performClick()
                compose.shows(context.getString(R.string.settings_delete_selflock_body))
                assertTrue(api.received.none { it.path == "/api/account" })
                assertEquals(1, runBlocking { PartnerPreferences(context).list().size })
                compose.onNodeWithText(context.getString(R.string.prot_ok)).performClick()

                runBlocking { selfLock.setReleaseGranted(true) }
                // The server refuses: the error is shown and nothing local is wiped.
                compose.onNodeWithText(delete).performScrollTo().performClick()
                compose.onNodeWithText(context.getString(R.string.settings_delete_account)).performClick()
                compose.shows("(404)")
                assertEquals(1, runBlocking { PartnerPreferences(context).list().size })
                assertTrue(runBlocking { SessionDataStore(context).onboardingCompleted.first() })
                compose.onNodeWithText(context.getString(R.string.prot_ok)).performClick()

                api.ok += "/api/account"
                compose.onNodeWithText(delete).performScrollTo().performClick()
                compose.onNodeWithText(context.getString(R.string.settings_delete_account)).performClick()
                compose.shows(context.getString(R.string.ob_welcome_tagline))
                assertEquals(listOf("DELETE", "DELETE"), api.received.filter { it.path == "/api/account" }.map { it.method })
                compose.waitUntil(5_000) {
                    shadowOf(Looper.getMainLooper()).idle()
                    !log.exists() && runBlocking {
                        PartnerPreferences(context).list().isEmpty() && SlipHistoryPreferences(context).last.first() == null &&
                            LocalStatsPreferences(context).falls.first().isEmpty()
                    }
                }
                assertFalse(runBlocking { SessionDataStore(context).onboardingCompleted.first() })
            }
        } finally {
            api.server.shutdown()
            runBlocking { selfLock.setArmed(false); selfLock.setReleaseGranted(false) }
        }
    }
}
