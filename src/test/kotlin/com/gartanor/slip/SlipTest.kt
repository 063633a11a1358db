package com.gartanor.slip

import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.gartanor.R
import com.gartanor.data.local.LocalStatsPreferences
import com.gartanor.data.local.SlipHistoryPreferences
import com.gartanor.settings.launchHome
import com.gartanor.settings.openFromSettings
import com.gartanor.settings.shows
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J17: settings → slip; last slip shown, save with details or skip, back home with the slip counted. */
@RunWith(RobolectricTestRunner::class)
class SlipTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val stats = LocalStatsPreferences(context)
    private val history = SlipHistoryPreferences(context)

    private fun tenDaysClean() = runBlocking {
        stats.clear()
        history.clear()
        stats.ensureInstalledAt(System.currentTimeMillis() - 10 * 86_400_000L)
    }

    @Test
    fun saveSlipWithDetails() {
        tenDaysClean()
        runBlocking { history.save("una discusión", "", "", "salir a caminar") }
        launchHome(context, compose).use {
            compose.onNodeWithText("10").assertExists()
            compose.openFromSettings(context, "Resúmenes de recaídas")
            compose.shows(context.getString(R.string.slip_last_label))
            compose.onNodeWithText("una discusión").assertExists()
            compose.onNodeWithText("salir a caminar").assertExists()

            val fields = compose.onAllNodes(hasSetTextAction())
            listOf("aburrimiento", "cansado", "móvil en la cama", "móvil fuera").forEachIndexed { i, text ->
                fields[i].performScrollTo().performTextInput(text)
            }
            compose.onNodeWithText(context.getString(R.string.slip_save)).performScrollTo().performClick()
            compose.shows(context.getString(R.string.chaser_title))
            compose.onNodeWithText("10").assertDoesNotExist()
            runBlocking {
                assertEquals(listOf("aburrimiento", "cansado", "móvil en la cama", "móvil fuera"),
                    history.last.first()!!.run { listOf(trigger, vulnerability, chain, plan) })
                assertEquals(1, stats.falls.first().size)
            }
        }
    }

    @Test
    fun skipCountsTheSlipAndKeepsTheLastRecord() {
        tenDaysClean()
        runBlocking { history.save("una discusión", "", "", "") }
        val before = runBlocking { history.last.first() }
        launchHome(context, compose).use {
            compose.openFromSettings(context, "Resúmenes de recaídas")
            compose.onNodeWithText(context.getString(R.string.slip_skip)).performScrollTo().performClick()
            compose.shows(context.getString(R.string.chaser_title))
            runBlocking {
                assertEquals(before, history.last.first())
                assertEquals(1, stats.falls.first().size)
            }
        }
    }
}
