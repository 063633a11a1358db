package com.gartanor.service

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.gartanor.GartaNorApp
import com.gartanor.data.local.DiagSharePreferences
import com.gartanor.data.local.ProtectionPreferences
import com.gartanor.data.local.SelfLockPreferences
import com.gartanor.selflock.SelfLockWatchdogService
import com.gartanor.util.Diag
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J26: the app's workers, enqueued as the code says and run through WorkManager's test helpers. */
@RunWith(RobolectricTestRunner::class)
class WorkersTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val app = context as GartaNorApp
    private val shadowApp = shadowOf(app)
    private val prefs = ProtectionPreferences(context)

    @Before
    fun reset() = runBlocking {
        SelfLockPreferences(context).setArmed(false)
        prefs.setEnabled(true)
        prefs.setBlockAdultContent(true)
        prefs.setBlockKeywords(true)
    }

    private fun runWorker(worker: Class<out ListenableWorker>) =
        TestListenableWorkerBuilder.from(context, worker).setWorkerFactory(app.workManagerConfiguration.workerFactory).build().startWork().get()

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(check())
    }

    @Test
    fun disableWorkerAppliesPendingOnlyWhenDueAndStopsMonitor() = runBlocking {
        WorkManagerTestInitHelper.initializeTestWorkManager(context, app.workManagerConfiguration)
        val wm = WorkManager.getInstance(context)
        prefs.setPendingChanges(setOf("master", "keywords"))
        prefs.setPendingDisableAt(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(30))
        for (due in listOf(false, true)) {
            if (due) prefs.setPendingDisableAt(System.currentTimeMillis() - 1)
            DisableProtectionWorker.schedule(context)
            val info = wm.getWorkInfosForUniqueWork(DisableProtectionWorker.NAME).get().single { !it.state.isFinished }
            assertEquals(TimeUnit.MINUTES.toMillis(30), info.initialDelayMillis)
            WorkManagerTestInitHelper.getTestDriver(context)!!.setInitialDelayMet(info.id)
            waitFor { wm.getWorkInfoById(info.id).get()!!.state == WorkInfo.State.SUCCEEDED }
            assertEquals(!due, prefs.enabled.first())
            assertEquals(!due, prefs.blockKeywords.first())
            assertEquals(if (due) emptySet() else setOf("master", "keywords"), prefs.pendingChanges.first())
        }
        assertTrue(prefs.blockAdultContent.first())
        assertEquals(0L, prefs.pendingDisableAt.first())
        assertEquals(UsageMonitorService::class.java.name, shadowApp.nextStoppedService.component?.className)
    }

    @Test
    fun disableWorkerAppliesOnlyWhatIsPendingAndAnUnnamedWaitAsMaster() = runBlocking {
        prefs.setPendingChanges(setOf("adult"))
        prefs.setPendingDisableAt(System.currentTimeMillis() - 1)
        runWorker(DisableProtectionWorker::class.java)
        assertFalse(prefs.blockAdultContent.first())
        assertTrue(prefs.enabled.first())
        assertNull(shadowApp.nextStoppedService)
        prefs.setPendingDisableAt(System.currentTimeMillis() - 1)
        runWorker(DisableProtectionWorker::class.java)
        assertFalse(prefs.enabled.first())
        assertTrue(prefs.blockKeywords.first())
    }

    @Test
    fun diagUploadOnlyWithConsentAndKeepsItsCursorWhenItFails() = runBlocking {
        val share = DiagSharePreferences(context)
        val cursor = share.lastSentStamp()
        val log = { runCatching { Diag.currentFile()!!.readText() }.getOrDefault("") }
        Diag.currentFile()!!.parentFile!!.mkdirs() // Diag keeps the first test's files dir
        share.setEnabled(false)
        Diag.log("PRUEBA", "paso" to "sin-permiso")
        waitFor { log().contains("paso=sin-permiso") }
        runWorker(DiagUploadWorker::class.java)
        share.setEnabled(true)
        Diag.log("PRUEBA", "paso" to "con-permiso")
        waitFor { log().contains("paso=con-permiso") }
        runWorker(DiagUploadWorker::class.java) // the diag host is unreachable here
        Diag.log("PRUEBA", "paso" to "fin")
        waitFor { log().contains("paso=fin") }
        share.setEnabled(false)
        val tail = log().substringAfterLast("paso=sin-permiso")
        assertFalse(tail.substringBefore("paso=con-permiso").contains("DIARIO-ENVIO"))
        assertTrue(tail.substringAfter("paso=con-permiso").contains("DIARIO-ENVIO ok=false"))
        assertEquals(cursor, share.lastSentStamp())
    }

    @Test
    fun selfUnlockWorkerWakesTheWatchdogOnlyWhileArmedAndWaiting() = runBlocking {
        val lock = SelfLockPreferences(context)
        lock.setUnlockAt(System.currentTimeMillis() + 1_000)
        shadowApp.clearStartedServices()
        runWorker(SelfUnlockWorker::class.java)
        assertNull(shadowApp.nextStartedService)
        lock.setArmed(true)
        runWorker(SelfUnlockWorker::class.java)
        assertEquals(SelfLockWatchdogService::class.java.name, shadowApp.nextStartedService?.component?.className)
        lock.setArmed(false)
        lock.setUnlockAt(0L)
    }
}
