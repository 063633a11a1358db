package com.gartanor.partner

import android.content.Context
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.gartanor.R
import com.gartanor.data.local.LocalPartner
import com.gartanor.data.local.PartnerPreferences
import com.gartanor.settings.launchHome
import com.gartanor.settings.openFromSettings
import com.gartanor.settings.shows
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J6: settings → partner; add (an empty email refused), edit with alert toggles, delete; kept across visits. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h850dp")
class PartnerTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs = PartnerPreferences(context)

    private fun stored() = runBlocking { prefs.list() }
    private fun field(i: Int) = compose.onAllNodes(hasSetTextAction())[i]
    private fun toggle(i: Int) = compose.onAllNodes(isToggleable())[i]

    @Test
    fun addEditToggleDeletePartner() {
        runBlocking { prefs.clear() }
        launchHome(context, compose).use { scenario ->
            compose.openFromSettings(context, "Compañeros")
            compose.shows(context.getString(R.string.pm_add_partner))
            field(0).performTextInput("Ana")
            field(1).performTextInput("   ")
            compose.onNodeWithText(context.getString(R.string.pm_add_partner)).performClick()
            compose.shows("Completá nombre y email.")
            assertTrue(stored().isEmpty())

            field(1).performTextReplacement("ana@mail.example")
            compose.onNodeWithText(context.getString(R.string.pm_add_partner)).performClick()
            compose.shows(context.getString(R.string.pm_save_changes))
            val added = stored().single()
            assertEquals(LocalPartner(added.id, "Ana", "ana@mail.example", true, true, false), added)

            field(0).performTextReplacement("Ana María")
            toggle(1).performClick()
            toggle(2).performClick()
            compose.onNodeWithText(context.getString(R.string.pm_save_changes)).performClick()
            compose.shows("Guardado ✓")
            assertEquals(LocalPartner(added.id, "Ana María", "ana@mail.example", true, false, true), stored().single())

            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.shows("Idioma")
            compose.onNodeWithText("Compañeros").performClick()
            compose.shows("Ana María")
            toggle(1).assertIsOff()
            toggle(2).assertIsOn()

            compose.onNodeWithText(context.getString(R.string.pm_delete)).performClick()
            compose.shows(context.getString(R.string.pm_add_partner))
            assertTrue(stored().isEmpty())
        }
    }
}
