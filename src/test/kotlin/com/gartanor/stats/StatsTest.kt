package com.gartanor.stats

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import com.gartanor.R
import com.gartanor.data.local.LocalIntervention
import com.gartanor.data.local.LocalStatsPreferences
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

/** J7: settings → stats; figures, patterns, time, emotions and what works from the local records. */
@RunWith(RobolectricTestRunner::class)
class StatsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val stats = LocalStatsPreferences(context)
    private fun s(id: Int, vararg args: Any) = context.getString(id, *args)

    private fun openStats() {
        compose.openFromSettings(context, "Mis estadísticas")
        compose.shows(s(R.string.stats_streak_current))
    }

    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    @Test
    fun figuresAndPatternsFromLocalRecords() {
        val now = System.currentTimeMillis()
        runBlocking {
            stats.clear()
            stats.ensureInstalledAt(now - 30 * 86_400_000L)
            stats.addFall(now - 3 * 86_400_000L)
            fun add(emotion: String, coping: String?, continued: Boolean, hour: Int, day: Int) =
                LocalIntervention(now, emotion, coping, continued, hour, day, null)
            stats.addIntervention(add("stress", "breath_box", false, 22, 5))
            stats.addIntervention(add("stress", "breath_box", true, 23, 5))
            stats.addIntervention(add("stress", "stop_skill", false, 21, 5))
            stats.addIntervention(add("boredom", null, true, 10, 1))
        }
        launchHome(context, compose).use {
            openStats()
            assertEquals(1, count("3"))
            assertEquals(2, count("4"))
            val stress = s(R.string.emotion_stress_label)
            val stop = s(R.string.coping_stop_title)
            for (text in listOf(
                "😤  $stress", s(R.string.stats_trigger_pct, 75),
                s(R.string.stats_time_with_day, s(R.string.stats_bucket_night), "los viernes"),
                "🥱  ${s(R.string.emotion_boredom_label)}", "25%",
                s(R.string.stats_calmed_pct, 100),
                s(R.string.stats_reco_with_coping, stress.lowercase(), stop),
            )) assertTrue(text, count(text) > 0)
        }
    }

    @Test
    fun emptyStatesWithoutRecords() {
        runBlocking { stats.clear() }
        launchHome(context, compose).use {
            openStats()
            compose.shows(s(R.string.stats_no_data))
            assertEquals(4, count("0"))
        }
    }
}
