package com.gartanor.selflock

import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_BACK
import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_HOME
import android.app.Application
import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.gartanor.R
import com.gartanor.data.local.ActivationPreferences
import com.gartanor.data.local.ProtectionPreferences
import com.gartanor.data.local.SelfLockPreferences
import com.gartanor.data.local.SessionDataStore
import com.gartanor.service.InterventionState
import com.gartanor.service.OverlayService
import com.gartanor.service.actions
import com.gartanor.service.connectBlocker
import com.gartanor.service.show
import com.gartanor.service.waitFor
import com.gartanor.service.window
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import java.util.concurrent.TimeUnit

/**
 * J25: el blindaje. Sus relojes de pared (`System.currentTimeMillis`) siguen el reloj de
 * Robolectric porque el paquete se instrumenta.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.gartanor.selflock"])
class SelfLockTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val prefs = SelfLockPreferences(app)
    private val dpm = app.getSystemService(DevicePolicyManager::class.java)
    private val admin = ComponentName(app, GartaNorDeviceAdminReceiver::class.java)
    private val stops = mutableListOf<() -> Unit>()

    @Before
    fun reset() = runBlocking {
        ActivationPreferences(app).setActivated("TEST-CODE")
        SessionDataStore(app).setOnboardingCompleted(true)
        ProtectionPreferences(app).setEnabled(false)
        ProtectionPreferences(app).setBlockedApps(emptySet())
        prefs.setArmed(false); prefs.setReleaseGranted(false); prefs.setReleasing(false)
        prefs.setUnlockAt(0L); prefs.setWaitedMs(0L); prefs.setAdminEnrolled(false)
        InterventionState.overlayShowing = false
        InterventionState.hardening = false
        SelfLock.accessibilityConnected = false
    }

    @After
    fun stop() {
        stops.forEach { it() }
        SelfLock.guard = null
        SelfLock.controller = null
    }

    private fun later(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    /** Arranque del proceso: el provider del manifiesto se crea (Robolectric no instala providers solo). */
    private fun startProcess(): RealScreenGuard {
        val info = app.packageManager.resolveContentProvider("com.gartanor.selflockregistrar", 0)!!
        assertEquals(SelfLockRegistrar::class.java.name, info.name)
        Robolectric.buildContentProvider(SelfLockRegistrar::class.java).create(info)
        assertTrue(SelfLock.controller is RealLockController)
        return SelfLock.guard as RealScreenGuard
    }

    private fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedService }.toList()
    private fun List<Intent>.reasons() =
        filter { it.component?.className == OverlayService::class.java.name }.map { it.getStringExtra("reason") }
    private fun List<Intent>.watchdog() = any { it.component?.className == SelfLockWatchdogService::class.java.name }
    private fun adminBroadcast(action: String) {
        app.sendBroadcast(Intent(action).setComponent(admin))
        later(0)
    }

    @Test
    fun guardsDangerousSettingsWhileLocked() {
        val guard = startProcess()
        waitFor("sin armar") { !guard.armed && SelfLock.setupDone && SelfLock.activationSatisfied }
        started()

        shadowOf(dpm).setActiveAdmin(admin)
        adminBroadcast(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED)
        assertTrue(runBlocking { prefs.adminEnrolled.first() })
        assertTrue(started().watchdog())

        runBlocking { prefs.setArmed(true) }
        waitFor("guardián armado") { guard.armed }
        val blocker = connectBlocker().also { c -> stops += { c.destroy() } }.get()
        later(11_000)   // pasada la ventana que abre la conexión de la Accesibilidad
        blocker.show(window("com.android.settings", "Ajustes", "Pantalla", "Brillo"))
        assertEquals(emptyList<Int>(), blocker.actions())
        later(1_000)
        blocker.show(window("com.android.settings", "GartaNor", "Usar GartaNor"))
        assertEquals(listOf(GLOBAL_ACTION_BACK, GLOBAL_ACTION_HOME), blocker.actions())
        assertEquals(listOf("selflock"), started().reasons())

        var warning: CharSequence? = null
        app.sendOrderedBroadcast(
            Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLE_REQUESTED).setComponent(admin), null,
            object : BroadcastReceiver() {
                override fun onReceive(c: Context, i: Intent) {
                    warning = getResultExtras(false)?.getCharSequence(DeviceAdminReceiver.EXTRA_DISABLE_WARNING)
                }
            }, null, 0, null, null)
        later(0)
        assertEquals(app.getString(R.string.selflock_admin_disable_warn), warning.toString())
        assertEquals(listOf("selflock"), started().reasons())

        // Retirado sin liberación en curso: re-captura; con liberación en curso: deja de estar enrolado.
        adminBroadcast(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED)
        started().let { assertEquals(listOf("admin_off"), it.reasons()); assertTrue(it.watchdog()) }
        assertTrue(runBlocking { prefs.adminEnrolled.first() })
        runBlocking { prefs.setReleasing(true) }
        adminBroadcast(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED)
        assertEquals(emptyList<String>(), started().reasons())
        assertFalse(runBlocking { prefs.adminEnrolled.first() })
    }

    @Test
    fun watchdogNagsThenReleasesAfterTheAccumulatedWait() {
        startProcess()
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(dpm).setActiveAdmin(admin)
        runBlocking { prefs.setAdminEnrolled(true); prefs.setArmed(true) }
        val watchdog = Robolectric.buildService(SelfLockWatchdogService::class.java).create()
        stops += { watchdog.destroy() }

        // La Accesibilidad está apagada: pasada la gracia, la cortina avisa "guard_off".
        var reasons = emptyList<String?>()
        waitFor("aviso del watchdog") { later(2_000); reasons = started().reasons(); reasons.isNotEmpty() }
        assertEquals("guard_off", reasons.first())

        runBlocking { prefs.setUnlockAt(System.currentTimeMillis() + SelfUnlockClock.WAIT_MS) }
        Thread.sleep(1_500)
        later(23 * 3_600_000L)
        Thread.sleep(1_500)
        assertTrue(runBlocking { prefs.armed.first() })     // 23 h no bastan
        later(3_600_000L)
        waitFor("liberación") { runBlocking { !prefs.armed.first() && !prefs.releaseGranted.first() } }
        assertFalse(dpm.isAdminActive(admin))
        assertEquals(listOf(false, 0L, 0L), runBlocking {
            listOf(prefs.adminEnrolled.first(), prefs.unlockAt.first(), prefs.waitedMs.first())
        })
    }

    @Test
    fun healingRearmsOrFinishesARelease() = runBlocking {
        SelfLock.controller = RealLockController(app)
        shadowOf(dpm).setActiveAdmin(admin)
        SelfLockHealing.heal(prefs)          // admin activo con preferencias en cero: re-arma
        assertEquals(listOf(true, true), listOf(prefs.armed.first(), prefs.adminEnrolled.first()))

        prefs.setReleasing(true)
        SelfLockHealing.heal(prefs)          // liberación en curso con el admin aún activo: nada
        assertTrue(prefs.armed.first())
        dpm.removeActiveAdmin(admin)
        SelfLockHealing.heal(prefs)          // admin ya retirado: completa la liberación
        assertEquals(listOf(false, false, false), listOf(prefs.armed.first(), prefs.adminEnrolled.first(), prefs.releasing.first()))
        assertEquals(SelfLockHealingRules.Action.NONE, SelfLockHealingRules.decide(false, false, true))
    }

    @Test
    fun detectorTellsDangerousFromNeutralScreens() {
        SelfLockDetector.configure(listOf("com.gartanor", "GartaNor"))
        SelfLockDetector.configureOtherApps(listOf("Chrome", "WhatsApp", "GartaNor"))
        fun screen(vararg texts: String, selfSent: Boolean = false, adminEnroll: Boolean = false) =
            SelfLockDetector.isDangerous(GuardNode("").apply { texts.forEach { add(GuardNode(it.lowercase())) } }, selfSent, adminEnroll)

        assertTrue(screen("GartaNor", "Usar GartaNor"))
        assertFalse(screen("GartaNor", "Usar GartaNor", selfSent = true))    // la abrió la app
        assertTrue(screen("GartaNor", "Forzar detención", "Desinstalar", selfSent = true))
        assertTrue(screen("Administradores de dispositivos", "GartaNor", "Desactivar esta app"))
        assertFalse(screen("Administradores de dispositivos", "GartaNor", "Desactivar esta app", adminEnroll = true))
        assertTrue(screen("Mostrar sobre otras apps", "GartaNor"))
        assertTrue(screen("Acceso a datos de uso", "GartaNor"))
        assertFalse(screen("Acceso a datos de uso", "Chrome", "GartaNor", "WhatsApp"))   // lista de apps
        assertFalse(screen("Chrome", "Forzar detención", "Desinstalar"))
        assertFalse(screen("Pantalla", "Brillo", "Usar modo oscuro"))
    }

    @Test
    fun setupSealAndUnlockClockRules() {
        assertEquals(true, SelfLockSetupRules.sealUpdate(onboardingDone = true, armed = true, sealed = false))
        assertEquals(false, SelfLockSetupRules.sealUpdate(onboardingDone = true, armed = false, sealed = true))
        assertNull(SelfLockSetupRules.sealUpdate(onboardingDone = false, armed = true, sealed = false))
        assertTrue(SelfLockSetupRules.setupDone(onboardingDone = false, armed = true, sealed = true))
        assertFalse(SelfLockSetupRules.setupDone(onboardingDone = false, armed = true, sealed = false))

        val wait = SelfUnlockClock.WAIT_MS
        assertEquals(1_000L, SelfUnlockClock.advance(1_000L, -60_000L))   // el reloj hacia atrás no resta
        assertEquals(wait, SelfUnlockClock.advance(wait - 1, 3_600_000L))
        assertFalse(SelfUnlockClock.released(true, wait - 1))
        assertFalse(SelfUnlockClock.released(false, wait))
        assertTrue(SelfUnlockClock.released(true, wait))
        assertEquals(0L, SelfUnlockClock.remainingMs(wait + 5))
    }
}
