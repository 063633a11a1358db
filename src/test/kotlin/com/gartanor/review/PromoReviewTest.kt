package com.gartanor.review

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.gartanor.MainActivity
import com.gartanor.R
import com.gartanor.data.local.ActivationPreferences
import com.gartanor.data.local.ReviewPreferences
import com.gartanor.data.local.SessionDataStore
import com.gartanor.data.local.reviewDataStore
import com.gartanor.data.local.storePromoDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J20: the cross-platform promo after enough launches, once; the in-app review after launches and days, once. */
@RunWith(RobolectricTestRunner::class)
class PromoReviewTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun freshInstall(): Unit = runBlocking {
        ActivationPreferences(context).clearActivation()
        SessionDataStore(context).clear()
        context.storePromoDataStore.edit { it.clear() }
        context.reviewDataStore.edit { it.clear() }
    }

    private fun review() = runBlocking { context.reviewDataStore.data.first() }

    private fun launches() = review()[intPreferencesKey("launch_count")] ?: 0

    private fun reviewRequested() = review()[booleanPreferencesKey("review_requested")] == true

    private fun promoShown() =
        compose.onAllNodesWithText(context.getString(R.string.promo_crossplatform_title)).fetchSemanticsNodes().isNotEmpty()

    /** Starts MainActivity once and waits until its launch bookkeeping ran (the [count]th launch). */
    private fun launch(count: Int, then: () -> Unit = {}) {
        ActivityScenario.launch(MainActivity::class.java).use {
            // The app's coroutine resumes on the main looper, which only Robolectric moves here.
            compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); launches() == count }
            compose.waitForIdle()
            then()
        }
    }

    /** The rule reads the wall clock (System.currentTimeMillis), which Robolectric does not move: backdate the first launch. */
    private fun days(n: Long): Unit = runBlocking {
        context.reviewDataStore.edit { it[firstSeen] = it[firstSeen]!! - n * 86_400_000L }
    }

    private val firstSeen = longPreferencesKey("first_seen_at")

    @Test
    fun promoShowsOnSecondLaunchAndNeverAfterDismissal() {
        launch(1) { assertFalse(promoShown()) }
        launch(2) {
            assertTrue(promoShown())
            compose.onNodeWithText(context.getString(R.string.promo_crossplatform_dismiss)).performClick()
            compose.waitUntil(5_000) { !promoShown() }
        }
        launch(3) { assertFalse(promoShown()) }
    }

    @Test
    fun reviewIsRequestedAfterLaunchesAndDays() {
        repeat(4) { launch(it + 1) { assertFalse(reviewRequested()) } }
        days(3)
        launch(5) { compose.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); reviewRequested() } }
    }

    @Test
    fun reviewEligibilityNeedsBothAndHappensOnce() = runBlocking {
        val prefs = ReviewPreferences(context)
        assertFalse(prefs.shouldRequestReview())
        repeat(3) { prefs.recordLaunch() }
        days(3)
        assertFalse(prefs.shouldRequestReview())
        prefs.recordLaunch()
        assertTrue(prefs.shouldRequestReview())
        prefs.markReviewRequested()
        prefs.recordLaunch()
        assertFalse(prefs.shouldRequestReview())
    }
}
