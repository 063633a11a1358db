package com.gartanor.activation

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.gartanor.MainActivity
import com.gartanor.R
import com.gartanor.data.activation.ActivationRepository
import com.gartanor.data.local.ActivationPreferences
import com.gartanor.data.local.SessionDataStore
import com.gartanor.data.local.StorePromoPreferences
import com.gartanor.di.NetworkModule
import com.gartanor.presentation.activation.ActivationError
import com.gartanor.presentation.activation.ActivationUiState
import com.gartanor.presentation.activation.ActivationViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J2: the activation screen on a fresh install; its host is unreachable, so nothing activates the app. */
@RunWith(RobolectricTestRunner::class)
class ActivationTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs = ActivationPreferences(context)

    @Before
    fun freshInstall() = runBlocking {
        prefs.clearActivation()
        SessionDataStore(context).clear()
        StorePromoPreferences(context).markShown()
    }

    private fun text(id: Int) = context.getString(id)

    private fun shows(id: Int) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text(id)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun offlineClaimRetryAndManualCodeStayLocked() {
        ActivityScenario.launch(MainActivity::class.java).use {
            shows(R.string.activation_claim_offline)
            compose.onNodeWithText(text(R.string.activation_claim_retry)).performClick()
            shows(R.string.activation_claim_offline)

            compose.onNodeWithText(text(R.string.activation_fallback_toggle)).performScrollTo().performClick()
            compose.onNodeWithText(text(R.string.activation_activate_cta)).performScrollTo().assertIsNotEnabled()
            compose.onNode(hasSetTextAction()).performTextInput("GN-1234")
            compose.onNodeWithText(text(R.string.activation_activate_cta)).performScrollTo().performClick()
            shows(R.string.activation_err_offline)
            compose.onNodeWithText(text(R.string.activation_title)).assertExists()
        }
        assertFalse(runBlocking { prefs.activated.first() })
    }

    @Test
    fun blankCodeIsRefusedAndCheckNowNeedsTheServer() {
        runBlocking { prefs.setClaimedCode("GN-1234") }
        val vm = ActivationViewModel(ActivationRepository(prefs, NetworkModule.provideMoshi()), SessionDataStore(context))
        vm.submit("   ")
        assertEquals(ActivationUiState.Error(ActivationError.EMPTY), vm.ui.value)

        vm.checkNow()
        val until = System.currentTimeMillis() + 10_000
        while (vm.checking.value && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertFalse(vm.checking.value)
        assertFalse(vm.activated.value)
        assertFalse(runBlocking { prefs.activated.first() })
    }
}
