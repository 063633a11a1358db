package com.gartanor

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.gartanor.data.local.ActivationPreferences
import com.gartanor.data.local.SessionDataStore
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J1: MainActivity opens on activation, onboarding or home from the stored state. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun freshInstall() = runBlocking {
        ActivationPreferences(context).clearActivation()
        SessionDataStore(context).clear()
    }

    private fun shows(text: Int) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(context.getString(text), substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun freshInstallOpensActivation() {
        ActivityScenario.launch(MainActivity::class.java).use { shows(R.string.activation_title) }
    }

    @Test
    fun activatedOpensOnboardingThenHome() {
        runBlocking { ActivationPreferences(context).setActivated("TEST-CODE") }
        ActivityScenario.launch(MainActivity::class.java).use { shows(R.string.ob_welcome_tagline) }
        runBlocking { SessionDataStore(context).setOnboardingCompleted(true) }
        ActivityScenario.launch(MainActivity::class.java).use { shows(R.string.panic_button) }
    }
}
