package com.gartanor.service

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.gartanor.GartaNorApp
import com.gartanor.R
import com.gartanor.data.local.GamePreferences
import com.gartanor.data.local.LocalStatsPreferences
import com.gartanor.data.local.PlanPreferences
import com.gartanor.data.local.ProsContrasPreferences
import com.gartanor.data.local.ProtectionPreferences
import com.gartanor.data.local.SelfLockPreferences
import com.gartanor.data.local.WhyPreferences
import java.time.Duration
import java.time.LocalDateTime
import kotlin.math.sin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl

/** J21: the overlay intervention. J22: its game hub. Started as the app starts it, from OverlayService.intent(...). */
@RunWith(RobolectricTestRunner::class)
class OverlayServiceTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val stats = LocalStatsPreferences(context)
    private val games = GamePreferences(context)
    private var service: ServiceController<OverlayService>? = null

    @Before
    fun reset() = runBlocking {
        ShadowSettings.setCanDrawOverlays(true)
        ShadowChoreographer.setPaused(true) // the breathing circles pulse forever
        stats.clear()
        games.clear()
        WhyPreferences(context).clear()
        PlanPreferences(context).clear()
        ProsContrasPreferences(context).clear()
        ProtectionPreferences(context).setBlockedApps(emptySet())
        SelfLockPreferences(context).setArmed(false)
    }

    @After
    fun stop() {
        service?.destroy()
    }

    private fun start(reason: String, pkg: String? = null, arcade: Boolean = false) {
        service?.destroy()
        service = Robolectric.buildService(OverlayService::class.java, OverlayService.intent(context, pkg, reason, arcade))
            .create().startCommand(0, 1)
    }

    private fun str(id: Int, vararg args: Any) = context.getString(id, *args)
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Game time: a frame every 16 ms, as on a device (a pending layout holds the game's handler until the next frame). */
    private fun play(ms: Long) = repeat((ms / 16).toInt()) { idle(16) }
    private fun root(): View? =
        Shadow.extract<ShadowWindowManagerImpl>(context.getSystemService(WindowManager::class.java)).views.lastOrNull()

    private fun views(v: View? = root(), out: MutableList<View> = mutableListOf()): List<View> {
        if (v == null || v.visibility != View.VISIBLE) return out
        out += v
        if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i), out)
        return out
    }

    private fun texts() = views().filterIsInstance<TextView>().map { it.text.toString() }

    /** The visible text [text] (or emotion chip ending in it), once the coroutines that build the step are done. */
    private fun find(text: String, clickable: Boolean = false): TextView? {
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idle()
            views().filterIsInstance<TextView>().firstOrNull {
                (it.text.toString() == text || it.text.endsWith(" $text")) && (!clickable || it.hasOnClickListeners())
            }?.let { return it }
            Thread.sleep(25)
        }
        return null
    }

    private fun shows(id: Int, vararg args: Any) = find(str(id, *args)) != null
    private fun click(text: String) = (find(text, true) ?: error("no '$text' in ${texts()}")).performClick()
    private fun click(id: Int) = click(str(id))

    /** From the start to an emotion's coping option. */
    private fun reach(reason: String, emotion: Int, option: Int) {
        start(reason)
        idle(13_000)
        click(R.string.action_continue)
        click(R.string.overlay_chooser_emotions)
        click(emotion)
        click(option)
    }

    private fun interventions() = runBlocking {
        repeat(100) { stats.interventions.first().let { if (it.isNotEmpty()) return@runBlocking it }; Thread.sleep(30) }
        stats.interventions.first()
    }

    @Test
    fun interventionRunsFromGateToLoggedDone() = runBlocking {
        WhyPreferences(context).setReasons(listOf("Mi familia"))
        PlanPreferences(context).setPlans(listOf("Salir a correr"))
        ProsContrasPreferences(context).setPros(listOf("Paz"))
        ProsContrasPreferences(context).setCons(listOf("Culpa"))
        start("site", "com.android.chrome")
        assertTrue(InterventionState.overlayShowing)
        assertTrue(shows(R.string.overlay_gate_wait, 10))
        idle(10_000)
        assertTrue(shows(R.string.overlay_pause_title))
        val intro = texts()
        assertTrue(intro.containsAll(listOf("${str(R.string.overlay_why_prefix)} Mi familia", "${str(R.string.overlay_plan_prefix)} Salir a correr",
            "${str(R.string.overlay_pros_label)}\nPaz", "${str(R.string.overlay_cons_label)}\nCulpa")))
        assertFalse(str(R.string.action_continue) in intro)
        idle(3_000)
        click(R.string.action_continue)
        click(R.string.overlay_chooser_emotions)
        click(R.string.emotion_anxiety_label)
        assertTrue(shows(R.string.emotion_anxiety_ack))
        assertTrue(shows(R.string.coping_breath_478_title) && find(str(R.string.coping_surf_title), true) != null)
        click(R.string.overlay_action_breathe)
        idle(117_000)
        click(R.string.overlay_check_still)
        click(R.string.overlay_still_action)
        assertTrue(shows(R.string.coping_game_trace_title))
        assertFalse(texts().contains(str(R.string.coping_breath_478_title)))
        click(R.string.coping_reframe_anxiety_energy_title)
        click(R.string.overlay_action_understood)
        click(R.string.overlay_check_passed)
        click(R.string.action_done)
        assertFalse(InterventionState.overlayShowing)
        assertNull(root())
        val logged = interventions().single()
        val now = LocalDateTime.now()
        assertEquals(listOf("anxiety", "reframe_anxiety_energy", "passed", false, now.hour, now.dayOfWeek.value),
            listOf(logged.emotion, logged.copingChosen, logged.feltAfter, logged.continued, logged.localHour, logged.dayOfWeek))
        val repository = service!!.get().userRepository
        assertEquals(1, repository.getHome().interventionsThisMonth)
        assertEquals("anxiety", repository.getInsights().topEmotion?.id)
    }

    @Test
    fun everyCopingScreenRunsToTheCheck() {
        reach("panic", R.string.emotion_anxiety_label, R.string.coping_surf_title)
        idle(123_000)
        assertTrue(shows(R.string.overlay_check_title))
        reach("panic", R.string.emotion_horny_label, R.string.coping_tip_title)
        idle(30_000)
        assertTrue(shows(R.string.tip_cold_ready))
        click(R.string.tip_next_breath)
        idle(40_000)
        assertTrue(shows(R.string.overlay_check_title))
        reach("panic", R.string.emotion_habit_label, R.string.coping_delay_title)
        idle(300_000)
        click(R.string.delay_passed)
        assertTrue(shows(R.string.overlay_check_title))
        reach("panic", R.string.emotion_habit_label, R.string.coping_hormesis_title)
        click(R.string.hormesis_cold)
        idle(60_000)
        assertTrue(shows(R.string.hormesis_timer_done))
        click(R.string.hormesis_done)
        assertTrue(shows(R.string.overlay_check_title))
        reach("panic", R.string.emotion_habit_label, R.string.coping_stop_title)
        assertTrue(shows(R.string.stop_p_body))
        click(R.string.stop_action)
        assertTrue(shows(R.string.overlay_check_title))
        reach("panic", R.string.emotion_anxiety_label, R.string.coping_soothe_title)
        assertTrue(shows(R.string.soothe_touch_body))
        click(R.string.soothe_action)
        assertTrue(shows(R.string.overlay_check_title))
        reach("panic", R.string.emotion_sadness_label, R.string.coping_questions_title)
        for (q in listOf(R.string.urge_q1, R.string.urge_q2, R.string.urge_q3, R.string.urge_q4, R.string.urge_q5, R.string.urge_q6)) {
            assertTrue(shows(q))
            click(R.string.urge_q_next)
        }
        assertTrue(shows(R.string.overlay_check_title))
        reach("panic", R.string.emotion_anxiety_label, R.string.coping_video_anxiety_meditation_title)
        val video = shadowOf(context as GartaNorApp).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to str(R.string.coping_video_anxiety_meditation_url), video.action to video.dataString)
    }

    @Test
    fun contextLineMatchesTheReasonAndNeedsAWindow() {
        mapOf(
            "site" to R.string.overlay_ctx_site, "keyword" to R.string.overlay_ctx_keyword, "app" to R.string.overlay_ctx_app,
            "selflock" to R.string.overlay_ctx_selflock, "admin_off" to R.string.overlay_ctx_admin_off,
            "guard_off" to R.string.overlay_ctx_guard_off, "usage_off" to R.string.overlay_ctx_usage_off,
            "overlay_off" to R.string.overlay_ctx_overlay_off, "panic" to R.string.overlay_ctx_panic,
        ).forEach { (reason, line) ->
            start(reason)
            assertTrue(reason, shows(line))
        }
        service?.destroy()
        ShadowSettings.setCanDrawOverlays(false)
        start("panic")
        assertNull(root())
        assertFalse(InterventionState.overlayShowing)
    }

    @Test
    fun blockThisAppAndFalsePositiveClose() = runBlocking {
        start("keyword", "com.example.feed", arcade = true)
        idle(10_000)
        click(R.string.overlay_block_app)
        assertTrue(shows(R.string.overlay_block_app_done_body, "com.example.feed"))
        assertEquals(setOf("com.example.feed"), ProtectionPreferences(context).blockedApps.first())
        SelfLockPreferences(context).setArmed(true)
        start("selflock", "com.example.chat")
        idle(10_000)
        click(R.string.overlay_block_app)
        assertTrue(shows(R.string.overlay_block_app_done_body_locked, "com.example.chat"))
        click(R.string.overlay_action_understood)
        assertFalse(InterventionState.overlayShowing)
        SelfLockPreferences(context).setArmed(false)
        InterventionState.rememberBlockSignature("kw:com.android.chrome:xxx")
        start("keyword", "com.android.chrome")
        idle(10_000)
        assertFalse(InterventionState.isBypassedFor("kw:com.android.chrome:xxx"))
        click(R.string.overlay_false_positive_close)
        assertTrue(InterventionState.isBypassedFor("kw:com.android.chrome:xxx"))
        assertFalse(InterventionState.isBypassedFor("kw:com.android.chrome:other"))
        assertFalse(InterventionState.overlayShowing)
    }

    private fun game(): ArcadeGameView {
        root()!!.apply {
            measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1600, MeasureSpec.EXACTLY))
            layout(0, 0, 320, 1600)
        }
        return views().filterIsInstance<ArcadeGameView>().single()
    }

    private fun motion(g: View, action: Int, x: Float, y: Float) =
        MotionEvent.obtain(0, 0, action, x, y, 0).also { g.dispatchTouchEvent(it) }.recycle()

    private fun tap(g: View, x: Float, y: Float) {
        motion(g, MotionEvent.ACTION_DOWN, x, y)
        motion(g, MotionEvent.ACTION_UP, x, y)
    }

    private fun draw(g: View) = g.draw(Canvas(Bitmap.createBitmap(g.width, g.height, Bitmap.Config.ARGB_8888)))

    @Test
    fun escalatedHubPlaysSnakeKeepsScoreAndUnlocksCloseAfter30s() {
        start("keyword", "com.example.feed", arcade = true)
        idle(10_000)
        assertTrue(shows(R.string.game_hub_title) && shows(R.string.overlay_close_in, 30))
        assertTrue(InterventionState.isHardening())
        click(R.string.coping_game_snake_title)
        val snake = game()
        play(1_200) // five steps right: the head is under the food
        tap(snake, snake.width / 2f, 0f)
        play(800)
        assertTrue(shows(R.string.game_points, 1))
        idle(3_000) // up into the wall
        assertTrue(shows(R.string.game_over_title))
        val (last, best) = games.blockingScores("game_snake")
        assertTrue(last >= 1 && last == best && shows(R.string.game_points, last) && shows(R.string.game_over_record))
        val close = find(str(R.string.overlay_close_in, 25))!!
        assertFalse(close.isEnabled)
        idle(25_000)
        assertTrue(close.isEnabled && close.text == str(R.string.action_close_return))
        close.performClick()
        assertFalse(InterventionState.overlayShowing || InterventionState.isHardening())
        assertEquals("game_snake", interventions().single().copingChosen)
    }

    @Test
    fun everyHubGameAnswersTouchAndKeepsItsScore() {
        start("panic")
        idle(13_000)
        click(R.string.action_continue)
        click(R.string.overlay_chooser_game)
        val d = context.resources.displayMetrics.density
        mapOf<Int, (ArcadeGameView) -> Unit>(
            R.string.coping_game_fit_title to { g -> tap(g, g.width / 2f, g.height / 2f) },
            R.string.coping_game_order_title to { g ->
                val before = texts()
                for (i in 0 until 12) if (texts() == before) tap(g, (i % 3 + 0.5f) * g.width / 3, 12 * d + (i / 3 + 0.5f) * (g.height - 12 * d) / 4)
            },
            R.string.coping_game_simon_title to { g -> play(1_600); tap(g, g.width / 4f, g.height / 3f) },
            R.string.coping_game_gonogo_title to { g ->
                draw(g)
                for (x in 0..g.width step (40 * d).toInt()) for (y in 0..g.height step (40 * d).toInt()) tap(g, x.toFloat(), y.toFloat())
            },
            R.string.coping_game_memory_title to { g ->
                val before = texts()
                for (j in 1 until 12) if (texts() == before) {
                    tap(g, g.width / 6f, 12 * d + (g.height - 12 * d) / 8)
                    tap(g, (j % 3 + 0.5f) * g.width / 3, 12 * d + (j / 3 + 0.5f) * (g.height - 12 * d) / 4)
                    idle(800)
                }
            },
            R.string.coping_game_trace_title to { g ->
                fun dot(t: Float) = floatArrayOf(g.width / 2f + g.width * 0.38f * sin(t * 0.9f), g.height / 2f + g.height * 0.36f * sin(t * 1.3f + 0.6f))
                motion(g, MotionEvent.ACTION_DOWN, dot(0f)[0], dot(0f)[1])
                draw(g)
                for (k in 1..8) { idle(50); motion(g, MotionEvent.ACTION_MOVE, dot(k * 0.05f)[0], dot(k * 0.05f)[1]); draw(g) }
            },
        ).forEach { (title, play) ->
            click(title)
            val g = game()
            val before = texts()
            play(g)
            assertNotEquals(str(title), before, texts())
            for (k in 0 until 12) if (!shows(R.string.game_over_title)) { idle(10_000); tap(g, g.width / 4f, g.height / 3f) }
            val id = games.blockingLastGame()!!
            assertTrue(str(title), shows(R.string.game_points, games.blockingScores(id).first))
            click(R.string.game_another)
        }
    }
}
