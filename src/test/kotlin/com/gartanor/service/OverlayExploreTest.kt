package com.gartanor.service

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.gartanor.data.local.LocalStatsPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OverlayExploreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun root(): View? = Shadow.extract<ShadowWindowManagerImpl>(context.getSystemService(WindowManager::class.java)).views.lastOrNull()
    private fun views(v: View?, out: MutableList<View> = mutableListOf()): List<View> {
        if (v == null || v.visibility != View.VISIBLE) return out
        out += v
        if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i), out)
        return out
    }
    private fun texts() = views(root()).filterIsInstance<TextView>().map { it.text.toString().replace("\n", " / ") }
    private fun dump(l: String) = println("== $l: ${texts()}")
    private fun idle(ms: Long) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)) }
    private fun settle() { repeat(4) { Thread.sleep(150); shadowOf(Looper.getMainLooper()).idle() } }
    private fun click(p: String) {
        val v = views(root()).filterIsInstance<TextView>().firstOrNull { it.text.startsWith(p) } ?: error("no $p in ${texts()}")
        v.performClick(); settle()
    }

    @Test
    fun explore() {
        ShadowSettings.setCanDrawOverlays(true)
        ShadowChoreographer.setPaused(true)
        val c = Robolectric.buildService(OverlayService::class.java, OverlayService.intent(context, "com.example.feed", "keyword")).create().startCommand(0, 1)
        println("showing=${InterventionState.overlayShowing}")
        dump("gate"); idle(10_000); dump("intro"); idle(3000); dump("intro+3")
        click("Continuar"); dump("chooser"); click("Ver qué"); dump("emotions")
        for (emo in listOf("😰", "😤", "🥱")) {
            // placeholder
        }
        click("😰"); dump("options")
        click("Empezar a respirar"); idle(2000); dump("breath"); idle(6 * 19_000L); dump("after")
        click("Siguen igual"); dump("still"); click("Probar otra herramienta"); dump("options2")
        click("Surfea"); dump("surf?")
        c.destroy()
        println("showing=${InterventionState.overlayShowing}")
        settle()
        println(runBlocking { LocalStatsPreferences(context).interventions.first() })
    }
}
