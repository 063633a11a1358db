package com.gartanor.service

import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_BACK
import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_HOME
import android.app.Application
import android.content.Intent
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.test.core.app.ApplicationProvider
import com.gartanor.data.local.ProtectionPreferences
import com.gartanor.data.local.SelfLockPreferences
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.TimeUnit

/** Un árbol de nodos: [text] y sus hijos. */
internal fun node(text: String?, vararg children: AccessibilityNodeInfo): AccessibilityNodeInfo =
    AccessibilityNodeInfo.obtain().apply {
        if (text != null) setText(text)
        children.forEach { shadowOf(this).addChild(it) }
    }

/** La ventana de [pkg] con esos textos (y, en un navegador, [url] en su barra). */
internal fun window(pkg: String, vararg texts: String, url: String? = null): AccessibilityNodeInfo {
    val bar = node(url)
    val barIds = BlockLists.BROWSER_URL_BAR_IDS[pkg].orEmpty()
    return object : AccessibilityNodeInfo() {
        override fun findAccessibilityNodeInfosByViewId(id: String) =
            if (url != null && id in barIds) listOf(bar) else emptyList()
    }.apply {
        packageName = pkg
        (listOf(bar) + texts.map { node(it) }).forEach { shadowOf(this).addChild(it) }
    }
}

/** Servicios de accesibilidad arrancados como los arranca el sistema: create + onServiceConnected. */
internal fun connectBlocker(): ServiceController<ContentBlockerAccessibilityService> =
    Robolectric.buildService(ContentBlockerAccessibilityService::class.java).create().also {
        ReflectionHelpers.callInstanceMethod<Unit>(it.get(), "onServiceConnected")
    }

internal fun ContentBlockerAccessibilityService.show(root: AccessibilityNodeInfo) {
    shadowOf(this).setRootInActiveWindow(root)
    onAccessibilityEvent(AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply {
        packageName = root.packageName
        className = "$packageName.MainActivity"
    })
}

/** Acciones globales hechas desde la última llamada. */
internal fun ContentBlockerAccessibilityService.actions(): List<Int> =
    shadowOf(this).globalActionsPerformed.let { val l = it.toList(); it.clear(); l }

/** Intents de la cortina arrancados desde la última llamada. */
internal fun overlays(app: Application): List<Intent> =
    generateSequence { shadowOf(app).nextStartedService }
        .filter { it.component?.className == OverlayService::class.java.name }.toList()

internal fun waitFor(what: String, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 8_000
    while (!cond()) { assertTrue(what, System.currentTimeMillis() < end); Thread.sleep(20) }
}

/** J24: el bloqueador de contenido, desde el servicio de accesibilidad. */
@RunWith(RobolectricTestRunner::class)
class ContentBlockerTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = ProtectionPreferences(app)
    private lateinit var controller: ServiceController<ContentBlockerAccessibilityService>

    @Before
    fun reset() = runBlocking {
        SelfLockPreferences(app).setArmed(false)
        InterventionState.overlayShowing = false
        InterventionState.bypass(null, 0)
        prefs.setEnabled(true)
        prefs.setBlockAdultContent(true)
        prefs.setBlockKeywords(false)
    }

    @After
    fun stop() { if (::controller.isInitialized) controller.destroy() }

    private fun later(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    @Test
    fun blocksSitesAndKeywordsWhileProtectionIsOn() {
        controller = connectBlocker()
        val s = controller.get()
        waitFor("protección leída") { s.protectionEnabled && !s.blockKeywords }
        val chrome = "com.android.chrome"
        val porn = window(chrome, "Videos", url = "es.pornhub.com/view_video")
        later(1_000)

        s.show(porn)
        assertEquals(listOf(GLOBAL_ACTION_BACK, GLOBAL_ACTION_HOME), s.actions())
        val site = overlays(app).single()
        assertEquals(listOf(chrome, "site", false),
            listOf(site.getStringExtra("pkg"), site.getStringExtra("reason"), site.getBooleanExtra("arcade", true)))

        later(1_000)
        s.show(window(chrome, "Noticias del día", url = "elpais.com/portada"))
        assertEquals(emptyList<Int>(), s.actions())
        later(1_000)
        s.show(porn)                        // misma firma dentro del anti-rebote
        assertEquals(emptyList<Int>(), s.actions())
        later(3_000)
        s.show(porn)                        // 2ª vez en 10 min: escala al arcade
        assertTrue(overlays(app).single().getBooleanExtra("arcade", false))
        s.actions()

        InterventionState.bypass("url:es.pornhub.com/view_video", 60_000)   // "no era eso"
        later(16_000)
        s.show(porn)
        assertEquals(emptyList<Int>(), s.actions())

        runBlocking { prefs.setBlockKeywords(true) }
        waitFor("escaneo de texto") { s.blockKeywords }
        later(1_000)
        val reader = "com.example.reader"
        s.show(window(reader, "Inicio", "Ver video porno gratis"))
        assertTrue(overlays(app).isEmpty())   // el texto se juzga tras la espera del bucle
        var kw: List<Intent> = emptyList()
        waitFor("bloqueo por palabras") { kw = overlays(app); kw.isNotEmpty() }
        assertEquals(listOf(reader, "keyword"), listOf(kw[0].getStringExtra("pkg"), kw[0].getStringExtra("reason")))
        assertEquals(listOf(GLOBAL_ACTION_BACK), s.actions())

        runBlocking { prefs.setEnabled(false) }
        waitFor("protección apagada") { !s.protectionEnabled }
        later(5_000)
        s.show(window(chrome, url = "xvideos.com"))
        Thread.sleep(1_500)
        assertEquals(emptyList<Int>(), s.actions())
        assertTrue(overlays(app).isEmpty())
    }

    @Test
    fun urlVerdictsAndKeywordScores() {
        assertEquals(true to "dominio:xvideos.com", BlockLists.urlVerdict("https://www.xvideos.com/video1"))
        assertEquals(true to "tld:xxx", BlockLists.urlVerdict("algo.xxx/inicio"))
        assertEquals(true to "busqueda:porno", BlockLists.urlVerdict("videos porno gratis"))
        assertEquals(false to "limpia", BlockLists.urlVerdict("educación sexo seguro"))
        assertEquals(false to "limpia", BlockLists.urlVerdict("https://www.essex.ac.uk/"))

        val strong = BlockLists.scanDetail("", "com.example.reader", listOf("Inicio", "Ver video porno"))
        assertEquals(listOf(true, "porno"), listOf(strong.blocked, strong.label))
        // Débiles: 2+1+1 = 4, basta en un feed (umbral 4) y no en otra app (umbral 5); cada palabra cuenta una vez.
        val weak = listOf("Fotos sexy", "sexy", "lencería y bikini")
        assertEquals(4, BlockLists.scanDetail("", "com.example.reader", weak).score)
        assertFalse(BlockLists.scanDetail("", "com.example.reader", weak).blocked)
        assertEquals("sexy+lencería+bikini", BlockLists.scanDetail("", "com.instagram.android", weak).label)
        assertEquals(0, BlockLists.scanDetail("", "com.example.reader", listOf("Universidad de Essex", "sexto piso")).score)
    }

    @Test
    fun interventionStateCountsBlocksAndBypasses() {
        assertEquals(1, InterventionState.countBlock("pkg.escalada", 600_000))
        later(599_000)
        assertEquals(2, InterventionState.countBlock("pkg.escalada", 600_000))
        later(2_000)
        assertEquals(2, InterventionState.countBlock("pkg.escalada", 600_000))   // la 1ª ya salió de la ventana

        InterventionState.bypass("kw:a", 60_000)
        assertTrue(InterventionState.isBypassActive() && InterventionState.isBypassedFor("kw:a"))
        assertFalse(InterventionState.isBypassedFor("kw:b"))
        later(16_000)
        assertFalse(InterventionState.isBypassActive())   // la pausa del escaneo dura 15 s
        assertTrue(InterventionState.isBypassedFor("kw:a"))
        later(45_000)
        assertFalse(InterventionState.isBypassedFor("kw:a"))
    }
}
