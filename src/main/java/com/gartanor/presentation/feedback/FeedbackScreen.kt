/*
 * Renders the report form, hands the typed text to FeedbackViewModel.send, and picks what to show
 * from model.state. The draft text is held by this composable alone, so the view model sees it
 * only when Send is pressed. Idle and Sending show the form, Sent swaps the whole form for a
 * confirmation card, and Error keeps the form and adds a mail fallback. That fallback hands the
 * same text to the user's mail app through openMail.
 */
package com.gartanor.presentation.feedback

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.gartanor.R
import com.gartanor.ui.components.AppBackground
import com.gartanor.ui.components.AppTextField
import com.gartanor.ui.components.GlassCard
import com.gartanor.ui.components.GradientButton
import com.gartanor.ui.components.ScreenHeader
import com.gartanor.ui.theme.Red
import com.gartanor.ui.theme.TextSecondary
import com.gartanor.ui.theme.TextTertiary

/** Form for sending a problem report. */
@Composable
fun FeedbackScreen(
    onBack: () -> Unit,
    model: FeedbackViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // Held with remember in the composable, so it persists across recompositions of this screen.
    var text by remember { mutableStateOf("") }
    val state = model.state

    AppBackground {
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp),
        ) {
            Spacer(Modifier.height(20.dp))
            ScreenHeader(title = stringResource(R.string.report_title), onBack = onBack)
            Spacer(Modifier.height(16.dp))

            // Once Sent, the form disappears and the only action is Done, which calls onBack
            // instead of resetting the state for a second report.
            if (state == FeedbackState.Sent) {
                GlassCard(modifier = Modifier.fillMaxWidth(), content = FeedbackScreenSingletons.sentCardContent)
                Spacer(Modifier.height(20.dp))
                GradientButton(
                    text = stringResource(R.string.report_done),
                    onClick = onBack,
                    modifier = Modifier.fillMaxWidth(),
                )
            } else {
                Text(
                    stringResource(R.string.report_intro),
                    color = TextSecondary,
                    fontSize = 15.sp,
                    lineHeight = 22.sp,
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    stringResource(R.string.report_anon_note),
                    color = TextTertiary,
                    fontSize = 13.sp,
                    lineHeight = 19.sp,
                )
                Spacer(Modifier.height(16.dp))

                AppTextField(
                    value = text,
                    onValueChange = { text = it },
                    placeholder = stringResource(R.string.report_hint),
                    modifier = Modifier.fillMaxWidth().heightIn(min = 160.dp),
                    singleLine = false,
                )
                Spacer(Modifier.height(16.dp))

                // Enabled only when the text has a non-whitespace character, so "   " keeps the
                // button disabled. The loading flag follows the Sending state.
                GradientButton(
                    text = stringResource(R.string.report_send),
                    onClick = { model.send(text) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = text.isNotBlank(),
                    loading = state == FeedbackState.Sending,
                )

                // On Error the form and its text stay in place, so the user can press Send again
                // or use the mail fallback below.
                if (state == FeedbackState.Error) {
                    Spacer(Modifier.height(14.dp))
                    Text(
                        stringResource(R.string.report_error),
                        color = Red,
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                    )
                    Spacer(Modifier.height(4.dp))
                    // Passes the current text, including any edits made after the failure.
                    TextButton(onClick = { openMail(context, text) }, content = FeedbackScreenSingletons.mailFallbackLabel)
                }
            }

            Spacer(Modifier.height(28.dp))
        }
    }
}

/** Fallback: open the user's mail app with the message prefilled. */
private fun openMail(context: Context, body: String) {
    // runCatching swallows any failure, such as no app handling mailto, so the button then
    // silently does nothing.
    runCatching {
        // SENDTO with a mailto URI restricts the handlers to email apps and fills in the
        // recipient.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$FEEDBACK_EMAIL")).apply {
            putExtra(Intent.EXTRA_SUBJECT, "GartaNor — mensaje")
            putExtra(Intent.EXTRA_TEXT, body)
            // Lets startActivity succeed even when the context is not an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}

/**
 * Recipient used only by the mail fallback; the in-app send path does not read it here.
 */
private const val FEEDBACK_EMAIL = "feedback@mail.example"
