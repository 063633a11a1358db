package com.gartanor.tools

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.gartanor.MainActivity
import com.gartanor.R
import com.gartanor.data.local.ActivationPreferences
import com.gartanor.data.local.Commitment
import com.gartanor.data.local.CuidaPreferences
import com.gartanor.data.local.DiagSharePreferences
import com.gartanor.data.local.DiaryPreferences
import com.gartanor.data.local.PlanPreferences
import com.gartanor.data.local.ProsContrasPreferences
import com.gartanor.data.local.RetoPreferences
import com.gartanor.data.local.SessionDataStore
import com.gartanor.data.local.StorePromoPreferences
import com.gartanor.data.local.WhyPreferences
import java.io.File
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** J8–J15: each tool of home's tool kit, opened from MainActivity and used on input made here. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ToolKitTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun activatedAndOnboarded() = runBlocking {
        ActivationPreferences(context).setActivated("TEST-CODE")
        SessionDataStore(context).setOnboardingCompleted(true)
        DiagSharePreferences(context).markAsked()
        StorePromoPreferences(context).markShown()
        WhyPreferences(context).clear()
        PlanPreferences(context).clear()
        CuidaPreferences(context).clear()
        DiaryPreferences(context).clear()
        ProsContrasPreferences(context).clear()
        RetoPreferences(context).clear()
    }

    private fun s(id: Int, vararg args: Any) = context.getString(id, *args)

    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    private fun shows(text: String) = compose.waitUntil(10_000) { count(text) > 0 }

    private fun gone(text: String) = compose.waitUntil(10_000) { count(text) == 0 }

    private fun click(text: String, index: Int = 0) = compose.onAllNodesWithText(text)[index].performScrollTo().performClick()

    private fun type(placeholder: String, value: String) =
        compose.onNode(hasSetTextAction() and hasText(placeholder)).performScrollTo().performTextInput(value)

    /** The button right of [text] on its card (the row's remove button). */
    private fun removeRow(text: String) {
        val row = compose.onNodeWithText(text).performScrollTo().fetchSemanticsNode().boundsInRoot
        compose.onAllNodes(hasClickAction()).filter(SemanticsMatcher("beside $text") {
            it.boundsInRoot.left >= row.right - 1 && it.boundsInRoot.top < row.bottom && it.boundsInRoot.bottom > row.top
        })[0].performClick()
    }

    /** Launches MainActivity, waits for home and opens the tool kit card [label]; [screen] is a text of the tool. */
    private fun openTool(label: Int, screen: String, block: (ActivityScenario<MainActivity>) -> Unit = {}) =
        ActivityScenario.launch(MainActivity::class.java).use { sc ->
            shows(s(R.string.panic_button))
            click(s(label))
            shows(screen)
            block(sc)
        }

    @Test
    fun myWhyReasonsValuesAndPhoto() {
        val photo = File(context.cacheDir, "pick.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        openTool(R.string.settings_my_why, s(R.string.why_subtitle)) { sc ->
            type(s(R.string.why_hint), "Estar presente")
            click(s(R.string.why_add))
            shows("“Estar presente”")
            type(s(R.string.why_hint), "   ")
            click(s(R.string.why_add))
            click(s(R.string.why_value_energy))
            shows("“${s(R.string.why_value_energy)}”")
            removeRow("“Estar presente”")
            gone("“Estar presente”")
            assertEquals(listOf(s(R.string.why_value_energy)), runBlocking { WhyPreferences(context).reasons.first() })

            click(s(R.string.why_photo_add))
            sc.onActivity {
                val picker = shadowOf(it).nextStartedActivityForResult.intent
                shadowOf(it).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
            }
            shows(s(R.string.why_photo_change))
            val stored = File(runBlocking { WhyPreferences(context).photoPath.first() }!!)
            assertTrue(stored.name.startsWith("why_photo_") && stored.parentFile == context.filesDir)
            assertTrue(stored.readBytes().contentEquals(photo.readBytes()))
            click(s(R.string.why_photo_remove))
            shows(s(R.string.why_photo_add))
            assertFalse(stored.exists())
            assertNull(runBlocking { WhyPreferences(context).photoPath.first() })
        }
    }

    @Test
    fun learnLessonsCurveAndBalanceSlider() = openTool(R.string.settings_learn, s(R.string.learn_subtitle)) { sc ->
        shows(s(R.string.learn_curve_caption))
        listOf(R.string.learn_wanting_title, R.string.learn_balance_title, R.string.learn_recovery_title).forEach { shows(s(it)) }
        compose.onNodeWithText(s(R.string.learn_balance_legend_baseline)).performScrollTo()
        // The wave's canvas lies between the balance lesson and the "Will" label of its slider.
        val top = compose.onNodeWithText(s(R.string.learn_balance_body)).fetchSemanticsNode().boundsInWindow.bottom.toInt()
        val bottom = compose.onNodeWithText("Will").fetchSemanticsNode().boundsInWindow.top.toInt() - 40
        fun wave(): Bitmap {
            compose.waitForIdle()
            lateinit var shot: Bitmap
            sc.onActivity { a -> shot = Bitmap.createBitmap(a.window.decorView.width, a.window.decorView.height, Bitmap.Config.ARGB_8888)
                a.window.decorView.draw(Canvas(shot)) }
            return Bitmap.createBitmap(shot, 0, top, shot.width, bottom - top)
        }
        val before = wave()
        assertTrue(before.sameAs(wave()))
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(1f) }
        assertFalse(before.sameAs(wave()))
    }

    @Test
    fun planAddRemoveKeptAfterLeaving() {
        val first = s(R.string.plan_sentence, "me aburro", "salgo a andar")
        val second = s(R.string.plan_sentence, "estoy solo", "llamo a alguien")
        openTool(R.string.settings_plan, s(R.string.plan_subtitle)) {
            type(s(R.string.plan_if_hint), "me aburro")
            click(s(R.string.plan_add))
            compose.waitForIdle()
            assertEquals(1, count(s(R.string.plan_empty)))
            type(s(R.string.plan_then_hint), "salgo a andar")
            click(s(R.string.plan_add))
            shows(first)
            type(s(R.string.plan_if_hint), "estoy solo")
            type(s(R.string.plan_then_hint), "llamo a alguien")
            click(s(R.string.plan_add))
            shows(second)
            removeRow(first)
            gone(first)
        }
        openTool(R.string.settings_plan, second) { assertEquals(0, count(first)) }
        assertEquals(listOf(second), runBlocking { PlanPreferences(context).plans.first() })
    }

    @Test
    fun cuidaTicksKeptForToday() {
        openTool(R.string.settings_cuida, s(R.string.cuida_subtitle)) {
            click(s(R.string.cuida_sleep))
            click(s(R.string.cuida_eat))
            shows("2 / 6  ${s(R.string.cuida_today)}")
            click(s(R.string.cuida_eat))
            shows("1 / 6  ${s(R.string.cuida_today)}")
        }
        openTool(R.string.settings_cuida, "1 / 6  ${s(R.string.cuida_today)}")
        assertEquals(setOf("sleep"), runBlocking { CuidaPreferences(context).todayChecked.first() })
    }

    @Test
    fun diarySaveNeedsMoodAndDelete() = openTool(R.string.settings_diary, s(R.string.diary_subtitle)) {
        type(s(R.string.diary_note_hint), "Paseo largo")
        click(s(R.string.action_save))
        compose.waitForIdle()
        assertEquals(1, count(s(R.string.diary_empty)))
        click("🙂")
        click(s(R.string.action_save))
        shows(s(R.string.diary_history))
        assertEquals(listOf(4 to "Paseo largo"), runBlocking { DiaryPreferences(context).entries.first() }.map { it.mood to it.note })
        shows("Paseo largo")
        removeRow("Paseo largo")
        shows(s(R.string.diary_empty))
        assertTrue(runBlocking { DiaryPreferences(context).entries.first() }.isEmpty())
    }

    @Test
    fun menteClaraTrapAndReframeCards() = openTool(R.string.settings_mente, s(R.string.mc_subtitle)) {
        listOf(
            R.string.mc_trap1 to R.string.mc_reframe1, R.string.mc_trap2 to R.string.mc_reframe2,
            R.string.mc_trap3 to R.string.mc_reframe3, R.string.mc_trap4 to R.string.mc_reframe4,
            R.string.mc_trap5 to R.string.mc_reframe5, R.string.mc_trap6 to R.string.mc_reframe6,
            R.string.mc_trap7 to R.string.mc_reframe7,
        ).forEach { (trap, reframe) ->
            compose.onNodeWithText("“${s(trap)}”").performScrollTo()
            compose.onNodeWithText(s(reframe)).performScrollTo()
        }
    }

    @Test
    fun prosConsAddAndRemove() = openTool(R.string.settings_proscons, s(R.string.proscons_subtitle)) {
        listOf("Más energía", "Más tiempo").forEach { type(s(R.string.proscons_pros_hint), it); click(s(R.string.proscons_add), 0) }
        listOf("Culpa", "Horas perdidas").forEach { type(s(R.string.proscons_cons_hint), it); click(s(R.string.proscons_add), 1) }
        shows("Horas perdidas")
        removeRow("Más tiempo")
        removeRow("Culpa")
        gone("Culpa")
        gone("Más tiempo")
        val prefs = ProsContrasPreferences(context)
        assertEquals(listOf("Más energía") to listOf("Horas perdidas"), runBlocking { prefs.pros.first() to prefs.cons.first() })
    }

    @Test
    fun retoCommitProgressAndAbandon() = openTool(R.string.settings_reto, s(R.string.reto_subtitle)) {
        click("90")
        type(s(R.string.reto_reason_hint), "Por mi familia")
        click(s(R.string.reto_commit_cta))
        shows(s(R.string.reto_active_target, 90))
        shows("“Por mi familia”")
        shows(s(R.string.reto_progress, 0, 90))
        val today = LocalDate.now()
        assertEquals(Commitment(90, "Por mi familia", today.toString()), runBlocking { RetoPreferences(context).commitment.first() })
        click(s(R.string.reto_abandon))
        shows(s(R.string.reto_commit_cta))
        assertNull(runBlocking { RetoPreferences(context).commitment.first() })

        runBlocking { RetoPreferences(context).restore(30, "", today.minusDays(10).toString()) }
        shows(s(R.string.reto_progress, 10, 30))
        assertEquals(0, count(s(R.string.reto_done)))
        runBlocking { RetoPreferences(context).restore(7, "", today.minusDays(10).toString()) }
        shows(s(R.string.reto_progress, 7, 7))
        shows(s(R.string.reto_done))
    }
}
