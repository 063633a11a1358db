package com.gartanor.update

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.core.content.FileProvider
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.gartanor.BuildConfig
import com.gartanor.GartaNorApp
import com.gartanor.MainActivity
import com.gartanor.R
import com.gartanor.data.local.ActivationPreferences
import com.gartanor.data.local.DiagSharePreferences
import com.gartanor.data.local.SessionDataStore
import com.gartanor.data.local.StorePromoPreferences
import com.gartanor.data.local.UpdatePreferences
import com.gartanor.data.local.updateDataStore
import com.gartanor.data.update.LatestManifest
import com.gartanor.data.update.UpdateManager
import com.gartanor.data.update.UpdateState
import com.gartanor.di.NetworkModule
import com.gartanor.service.UpdateNotifyWorker
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J19: update check (silent and from settings), dialog, download, install intent, and the notify worker. */
@RunWith(RobolectricTestRunner::class)
class UpdateTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = MockWebServer()
    private val apk = ByteArray(200_000) { it.toByte() }
    private val notes = "Arreglos del bloqueo"

    /** The stand-in API serves a manifest with [versionCode] and the APK behind it. */
    private fun serve(versionCode: Int) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.path) {
                "/update/latest.json" -> MockResponse().setBody(
                    """{"versionCode":$versionCode,"versionName":"0.1.64","apkUrl":"${server.url("/update/app.apk")}","notes":"$notes"}"""
                )
                "/update/app.apk" -> MockResponse().setBody(Buffer().write(apk)).throttleBody(20_000, 100, TimeUnit.MILLISECONDS)
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    @Before
    fun setUp() {
        freshFileProviderRoots()
        runBlocking {
            ActivationPreferences(context).setActivated("TEST-CODE")
            SessionDataStore(context).setOnboardingCompleted(true)
            DiagSharePreferences(context).markAsked()
            StorePromoPreferences(context).markShown()
            context.updateDataStore.edit { it.clear() }
        }
        server.start(18080)
    }

    /** FileProvider keeps its roots in a static map, while Robolectric gives each test new app dirs. */
    private fun freshFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()

    @After
    fun tearDown() = server.shutdown()

    private fun shows(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun gone(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty()
    }

    private fun click(text: Int) = compose.onNodeWithText(context.getString(text)).performClick()

    @Test
    fun newerVersionIsOfferedDownloadedAndInstalled() {
        serve(BuildConfig.VERSION_CODE + 1)
        val app = shadowOf(context as Application)
        ActivityScenario.launch(MainActivity::class.java).use {
            shows(notes)
            click(R.string.update_action)
            shows(context.getString(R.string.update_downloading_body, 0).substringBefore('0'))
            var install: Intent? = null
            compose.waitUntil(10_000) {
                shadowOf(Looper.getMainLooper()).idle()
                install = generateSequence { app.nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
                install != null
            }
            assertEquals("application/vnd.android.package-archive", install!!.type)
            assertEquals("content://com.gartanor.fileprovider/files/updates/gartanor-update.apk", install!!.dataString)
            assertArrayEquals(apk, File(context.filesDir, "updates/gartanor-update.apk").readBytes())
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            shows(notes)
            click(R.string.update_dismiss)
            gone(notes)
        }
    }

    @Test
    fun manualCheckFromSettingsSaysUpToDateOrFailed() {
        serve(BuildConfig.VERSION_CODE)
        ActivityScenario.launch(MainActivity::class.java).use {
            shows(context.getString(R.string.panic_button))
            compose.waitUntil(10_000) { server.requestCount >= 1 }
            compose.onNodeWithContentDescription(context.getString(R.string.settings_title)).performClick()
            assertEquals(0, compose.onAllNodesWithText(context.getString(R.string.update_available_title)).fetchSemanticsNodes().size)
            compose.onNodeWithText(context.getString(R.string.settings_update)).performScrollTo().performClick()
            shows(context.getString(R.string.update_uptodate))
            click(R.string.update_ok)
            server.shutdown()
            compose.onNodeWithText(context.getString(R.string.settings_update)).performClick()
            shows("No se pudo buscar actualizaciones")
        }
    }

    @Test
    fun downloadReportsFailure() = runBlocking {
        serve(BuildConfig.VERSION_CODE + 1)
        val manager = UpdateManager(context, NetworkModule.provideMoshi())
        manager.downloadAndInstall(LatestManifest(65, "0.1.64", server.url("/update/missing.apk").toString()))
        assertTrue(manager.state.value is UpdateState.Failed)
    }

    @Test
    fun notifyWorkerPostsOncePerVersion() {
        serve(BuildConfig.VERSION_CODE + 1)
        val app = context as GartaNorApp
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration)
        UpdateNotifyWorker.schedule(app)
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(UpdateNotifyWorker.NAME).get().single().id
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        repeat(2) { run ->
            if (run > 0) WorkManagerTestInitHelper.getTestDriver(app)!!.setPeriodDelayMet(work)
            compose.waitUntil(10_000) {
                server.requestCount == run + 1 &&
                    WorkManager.getInstance(app).getWorkInfoById(work).get()!!.state == WorkInfo.State.ENQUEUED
            }
            assertEquals(if (run == 0) 1 else 0, notifications.allNotifications.size)
            notifications.allNotifications.forEach {
                assertEquals(context.getString(R.string.update_notif_text_version, "0.1.64"),
                    it.extras.getString("android.text"))
            }
            app.getSystemService(NotificationManager::class.java).cancelAll()
        }
        assertEquals(BuildConfig.VERSION_CODE + 1, runBlocking { UpdatePreferences(context).lastNotifiedVersion() })
    }
}
