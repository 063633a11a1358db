package com.gartanor.diag

import android.accessibilityservice.AccessibilityService
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.core.content.FileProvider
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
import com.gartanor.data.local.ProtectionPreferences
import com.gartanor.data.local.SessionDataStore
import com.gartanor.data.local.StorePromoPreferences
import com.gartanor.service.ContentBlockerAccessibilityService
import com.gartanor.util.Diag
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J28: Diag keeps the lines the app's parts write, sanitised for upload, and settings shares them as a file. */
@RunWith(RobolectricTestRunner::class)
class DiagTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun logged(text: String) = compose.waitUntil(10_000) {
        Diag.currentFile()?.takeIf { it.exists() }?.readText()?.contains(text) == true
    }

    @Test
    fun protectionChangesAndBlocksAreSharedFromSettings() {
        // FileProvider keeps its roots in a static map, while Robolectric gives each test new app dirs.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        val protection = ProtectionPreferences(context)
        runBlocking {
            ActivationPreferences(context).setActivated("TEST-CODE")
            SessionDataStore(context).setOnboardingCompleted(true)
            DiagSharePreferences(context).markAsked()
            StorePromoPreferences(context).markShown()
            protection.setEnabled(false)
        }
        val service = Robolectric.setupService(ContentBlockerAccessibilityService::class.java)
        AccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(service)
        runBlocking { protection.setEnabled(true) }
        logged("CONFIG proteccion=true")
        service.block("texto  de\nla pantalla", "palabra", "com.example.browser")
        logged("BLOQUEO pkg=com.example.browser motivo=palabra firma=texto de la pantalla")
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(10_000) {
                compose.onAllNodesWithText(context.getString(R.string.panic_button)).fetchSemanticsNodes().isNotEmpty()
            }
            compose.onNodeWithContentDescription(context.getString(R.string.settings_title)).performClick()
            compose.onNodeWithText(context.getString(R.string.settings_diag)).performScrollTo().performClick()
        }
        val chooser = generateSequence { shadowOf(context as Application).nextStartedActivity }
            .first { it.action == Intent.ACTION_CHOOSER }
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content://com.gartanor.fileprovider/cache/gartanor-diagnostico.txt", uri.toString())
        val text = File(context.cacheDir, "gartanor-diagnostico.txt").readText()
        assertTrue(text, text.startsWith("GartaNor — diagnóstico"))
        assertTrue(text, text.contains("CONFIG proteccion=true") && text.contains("firma=texto de la pantalla"))
    }

    @Test
    fun uploadIsSanitisedAndFollowsTheCursor() {
        Diag.init(context)
        assertEquals("www.sitio.com", Diag.host("https://yo:clave@www.sitio.com:8443/ruta/token?q=1"))
        assertEquals("-", Diag.host("content://abc123/ruta"))
        Diag.log("PUNTAJE", "pkg" to "com.x", "muestra" to "algo privado", "bloquea" to true)
        Diag.log("BLOQUEO", "firma" to "otra cosa privada")
        logged("BLOQUEO firma=otra cosa privada")
        val (text, mark) = Diag.buildUpload(null)!!
        assertTrue(text, text.contains("PUNTAJE pkg=com.x muestra=- bloquea=true") && text.endsWith("BLOQUEO firma=-"))
        assertTrue(!text.contains("privad"))
        assertNull(Diag.buildUpload(mark))
    }
}
