package com.gartanor.feedback

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import com.gartanor.R
import com.gartanor.settings.LocalApi
import com.gartanor.settings.launchHome
import com.gartanor.settings.openFromSettings
import com.gartanor.settings.shows
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J16: settings → report; empty not sent, server down → error and e-mail fallback, sent to the API, Done. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun reportErrorFallbackThenSent() {
        val message = "La racha no se actualiza"
        launchHome(context, compose).use {
            compose.openFromSettings(context, "Reportar problema")
            val send = compose.onNode(hasText(context.getString(R.string.report_send)) and hasClickAction())
            compose.onNode(hasSetTextAction()).performTextInput("   ")
            send.assertIsNotEnabled()

            compose.onNode(hasSetTextAction()).performTextReplacement(message)
            send.assertIsEnabled().performClick()
            compose.shows(context.getString(R.string.report_error))
            compose.onNodeWithText(context.getString(R.string.report_mail_fallback)).performClick()
            val mail = shadowOf(context as Application).nextStartedActivity
            assertEquals(Intent.ACTION_SENDTO, mail.action)
            assertEquals("mailto:feedback@mail.example", mail.dataString)
            assertEquals(message, mail.getStringExtra(Intent.EXTRA_TEXT))

            val api = LocalApi("/api/feedback")
            try {
                send.performClick()
                compose.shows(context.getString(R.string.report_sent_title))
                val body = JSONObject(api.received.single { it.path == "/api/feedback" }.body.readUtf8())
                assertEquals(message, body.getString("message"))
                assertEquals("0.1.63 (vc64)", body.getString("appVersion"))
            } finally {
                api.server.shutdown()
            }
            compose.onNodeWithText(context.getString(R.string.report_done)).performClick()
            compose.shows("Idioma")
        }
    }
}
