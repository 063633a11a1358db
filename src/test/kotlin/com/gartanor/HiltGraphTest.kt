package com.gartanor

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import com.gartanor.data.repository.LocalUserRepository
import com.gartanor.presentation.settings.SettingsViewModel
import com.gartanor.service.UsageMonitorService
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The committed Dagger component hands the app, activity, view models and services their real dependencies. */
@RunWith(RobolectricTestRunner::class)
class HiltGraphTest {

    @Test
    fun componentInjectsEntryPointsAndViewModels() {
        val app = ApplicationProvider.getApplicationContext<GartaNorApp>()
        assertNotNull((app as Configuration.Provider).workManagerConfiguration.workerFactory)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                assertNotNull(activity.protectionPreferences)
                assertNotNull(ViewModelProvider(activity)[SettingsViewModel::class.java])
            }
        }
        val monitor = Robolectric.buildService(UsageMonitorService::class.java).create().get()
        assertTrue(monitor.userRepository is LocalUserRepository)
        val again = Robolectric.buildService(UsageMonitorService::class.java).create().get()
        assertSame(monitor.protectionPreferences, again.protectionPreferences)
    }
}
