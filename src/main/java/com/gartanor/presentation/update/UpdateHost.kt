/*
 * Renders the app-update flow as modal dialogs driven by one state stream from the view model. The
 * composable keeps no state of its own: it collects the view model's state, starts a silent check
 * on each resume, and maps each state variant to at most one dialog. Every button and dismiss
 * gesture only calls back into the view model, and a dialog leaves the screen only when a
 * different state is emitted. Background checks stay invisible until an update is found, while
 * checks flagged as manual also show progress, up-to-date and failure dialogs.
 */
package com.gartanor.presentation.update

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.gartanor.R
import com.gartanor.data.update.UpdateState
import com.gartanor.ui.theme.green
import com.gartanor.ui.theme.surface
import com.gartanor.ui.theme.textPrimary
import com.gartanor.ui.theme.textSecondary

/**
 * Global host composable for the app update.
 *
 * Shows, depending on [UpdateViewModel.state]:
 * - [UpdateState.Available] -> AlertDialog with "Update"
 * - [UpdateState.Downloading] -> dialog with LinearProgressIndicator
 * - [UpdateState.Checking]/[UpdateState.UpToDate]/[UpdateState.Failed] -> only
 *   when the check was started by hand
 */
@Composable
fun UpdateHost(
    model: UpdateViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so a
    // value emitted in the background is picked up at the next start, and each new value
    // recomposes the when below.
    val state by model.state.collectAsStateWithLifecycle()

    // On every app resume (not just once at start), silently check for an
    // update in the background.
    LifecycleEventEffect(
        Lifecycle.Event.ON_RESUME,
    ) {
        // The call is repeated for each resume event, including a return from another app, so the
        // view model receives one call per resume.
        model.checkSilently()
    }

    // Binding the value to s lets each branch smart-cast it and read variant fields such as
    // manifest, percent, manual and message, which a delegated property cannot be smart-cast to.
    when (val s = state) {
        is UpdateState.Available -> {
            // A tap outside the dialog, the back gesture and the dismiss button all call dismiss,
            // so closing the dialog and declining the update are handled the same way.
            AlertDialog(
                onDismissRequest = { model.dismiss() },
                title = { Text(stringResource(R.string.update_available_title)) },
                text = {
                    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        // notes is optional in the manifest - when null/blank the generic
                        // fallback text is shown instead of an empty description.
                        Text(
                            s.manifest.notes?.takeIf { it.isNotBlank() }
                                ?: stringResource(R.string.update_available_body),
                        )
                    }
                },
                confirmButton = {
                    TextButton(onClick = { model.update(s.manifest) }) {
                        // The manifest from this same state is passed on, so the update uses the
                        // manifest whose notes are shown above.
                        Text(stringResource(R.string.update_action))
                    }
                },
                dismissButton = {
                    TextButton(onClick = { model.dismiss() }) {
                        Text(stringResource(R.string.update_dismiss))
                    }
                },
                containerColor = surface,
                titleContentColor = textPrimary,
                textContentColor = textSecondary,
            )
        }
        is UpdateState.Downloading -> {
            // With an empty confirm button and a no-op dismiss handler, the user cannot close this
            // dialog; it stays until the state moves on.
            AlertDialog(
                onDismissRequest = { /* waehrend des Downloads nicht wegklickbar */ },
                title = { Text(stringResource(R.string.update_title)) },
                text = {
                    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        Text(stringResource(R.string.update_downloading_body, s.percent))
                        Spacer(Modifier.height(12.dp))
                        // The indicator takes a fraction from 0 to 1, so percent is divided by
                        // 100; for example, 45 becomes 0.45, while the text above shows the raw
                        // 45.
                        LinearProgressIndicator(
                            progress = { s.percent / 100f },
                            modifier = Modifier.fillMaxWidth(),
                            color = green,
                        )
                    }
                },
                confirmButton = {},
                containerColor = surface,
                titleContentColor = textPrimary,
                textContentColor = textSecondary,
            )
        }
        is UpdateState.Checking -> {
            // When manual is false, this branch emits nothing, so a background check leaves the
            // current screen untouched.
            if (s.manual) {
                AlertDialog(
                    onDismissRequest = { model.dismiss() },
                    title = { Text(stringResource(R.string.update_title)) },
                    text = {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The spinner gets a bare Modifier and so keeps its default size, with
                            // a thinner 2.dp stroke to match the text line beside it.
                            CircularProgressIndicator(
                                modifier = Modifier,
                                strokeWidth = 2.dp,
                            )
                            Spacer(Modifier.width(12.dp))
                            Text(stringResource(R.string.update_checking))
                        }
                    },
                    confirmButton = {},
                    containerColor = surface,
                    titleContentColor = textPrimary,
                    textContentColor = textSecondary,
                )
            }
        }
        is UpdateState.UpToDate -> {
            // Both the OK button and the outside-tap handler call dismiss, so the two ways of
            // closing this dialog behave the same.
            if (s.manual) {
                AlertDialog(
                    onDismissRequest = { model.dismiss() },
                    title = { Text(stringResource(R.string.update_title)) },
                    text = { Text(stringResource(R.string.update_uptodate)) },
                    confirmButton = {
                        TextButton(onClick = { model.dismiss() }) { Text(stringResource(R.string.update_ok)) }
                    },
                    containerColor = surface,
                    titleContentColor = textPrimary,
                    textContentColor = textSecondary,
                )
            }
        }
        is UpdateState.Failed -> {
            // The failure text is s.message shown verbatim instead of a string resource, so its
            // wording depends on whatever produced the Failed state.
            if (s.manual) {
                AlertDialog(
                    onDismissRequest = { model.dismiss() },
                    title = { Text(stringResource(R.string.update_title)) },
                    text = { Text(s.message) },
                    confirmButton = {
                        TextButton(onClick = { model.dismiss() }) { Text(stringResource(R.string.update_ok)) }
                    },
                    containerColor = surface,
                    titleContentColor = textPrimary,
                    textContentColor = textSecondary,
                )
            }
        }
        // Idle produces no UI at all.
        UpdateState.Idle -> {}
    }
}
