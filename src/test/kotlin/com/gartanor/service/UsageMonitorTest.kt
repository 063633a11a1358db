package com.gartanor.service

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.gartanor.GartaNorApp
import com.gartanor.data.local.ProtectionPreferences
import com.gartanor.data.local.SelfLockPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J23: the usage monitor puts the overlay over a blocked app. J27: boot restarts the monitor. */
@RunWith(RobolectricTestRunner::class)
class UsageMonitorTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val app = shadowOf(context as GartaNorApp)
    private val prefs = ProtectionPreferences(context)

    @Before
    fun reset() = runBlocking {
        SelfLockPreferences(context).setArmed(false)
        prefs.setEnabled(false)
        prefs.setBlockedApps(setOf("com.example.chat"))
        app.clearStartedServices()
    }

    private fun inFront(pkg: String) = shadowOf(context.getSystemService(UsageStatsManager::class.java))
        .addEvent(pkg, System.currentTimeMillis(), UsageEvents.Event.ACTIVITY_RESUMED)

    /** Lets the monitor poll (once a second) and returns the service it started, if any. */
    private fun started(waitMs: Long): Intent? {
        val end = System.currentTimeMillis() + waitMs
        while (app.peekNextStartedService() == null && System.currentTimeMillis() < end) Thread.sleep(100)
        return app.nextStartedService
    }

    @Test
    fun blockedAppInFrontWithProtectionOnStartsOverlay() {
        UsageMonitorService.start(context)
        val monitor = Robolectric.buildService(UsageMonitorService::class.java, app.nextStartedService).create().startCommand(0, 1)
        try {
            inFront("com.example.chat")
            assertNull(started(2_500)) // protection off
            inFront("com.example.other")
            runBlocking { prefs.setEnabled(true) }
            assertNull(started(2_500)) // app not blocked
            inFront("com.example.chat")
            val overlay = started(5_000)!!
            assertEquals(OverlayService::class.java.name, overlay.component?.className)
            assertEquals("com.example.chat", overlay.getStringExtra("pkg"))
            assertEquals("app", overlay.getStringExtra("reason"))
        } finally {
            monitor.destroy()
        }
    }

    private fun boot(): Intent? {
        app.clearStartedServices()
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        return app.nextStartedService
    }

    @Test
    fun bootRestartsMonitorOnlyWithProtectionOn() {
        assertNull(boot())
        runBlocking { prefs.setEnabled(true) }
        assertEquals(UsageMonitorService::class.java.name, boot()?.component?.className)
    }
}
