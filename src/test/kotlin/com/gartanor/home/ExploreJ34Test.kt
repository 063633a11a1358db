package com.gartanor.home

import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.gartanor.MainActivity
import com.gartanor.R
import com.gartanor.data.local.ActivationPreferences
import com.gartanor.data.local.SessionDataStore
import com.gartanor.data.local.StorePromoPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExploreJ34Test {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun dump(tag: String) {
        compose.waitForIdle()
        val texts = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { it.config[SemanticsProperties.Text] }.map { it.text }
        println("== $tag: " + texts.joinToString(" ¦ "))
    }
    private fun shows(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }
    private fun click(t: String) { compose.onNodeWithText(t).performClick(); compose.waitForIdle() }

    @Test
    fun onboarding() {
        runBlocking {
            ActivationPreferences(context).setActivated("TEST-CODE")
            SessionDataStore(context).clear()
            StorePromoPreferences(context).markShown()
        }
        val app = shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>())
        ActivityScenario.launch(MainActivity::class.java).use { sc ->
            shows(context.getString(R.string.ob_welcome_tagline)); dump("welcome")
            click("Empezar"); dump("why")
            click("Continuar"); dump("usage")
            click("Abrir ajustes"); println("started: " + app.nextStartedActivity); dump("usage2")
            click("Continuar"); dump("overlay")
            click("Abrir ajustes"); println("started: " + app.nextStartedActivity)
            click("Continuar"); dump("a11y")
            click("Abrir ajustes"); dump("a11y dialog")
        }
    }

    @Test
    fun home() {
        runBlocking {
            ActivationPreferences(context).setActivated("TEST-CODE")
            SessionDataStore(context).setOnboardingCompleted(true)
            StorePromoPreferences(context).markShown()
        }
        ActivityScenario.launch(MainActivity::class.java).use { sc ->
            shows(context.getString(R.string.panic_button)); dump("home")
        }
    }
}
