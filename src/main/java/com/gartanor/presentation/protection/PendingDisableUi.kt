/*
 * Compose building blocks for the pending-disable flow of protection. formatMmSs turns a
 * remaining-delay value into minutes and seconds, and PendingDisableBanner shows that countdown
 * with a Keep On button. DisableConfirmDialog states the cooldown length, which it reads from
 * DisableProtectionWorker, and SelfLockLockedDialog reports a locked option. None of these
 * composables hold state: callers pass in the remaining time, the flags and the callbacks, and
 * decide what happens on each button.
 */
package com.gartanor.presentation.protection

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gartanor.R
import com.gartanor.service.DisableProtectionWorker
import com.gartanor.ui.components.GlassCard
import com.gartanor.ui.components.GradientButton
import com.gartanor.ui.theme.amber
import com.gartanor.ui.theme.surface
import com.gartanor.ui.theme.textPrimary
import com.gartanor.ui.theme.textSecondary

/** Formats remaining delay ms as M:SS (e.g. 4:59). */
fun formatMmSs(ms: Long): String {
    // Integer division drops partial seconds, and a negative input, such as a deadline already
    // passed, is clamped to 0 so the display reads 0:00.
    val s = (ms / 1000).coerceAtLeast(0)
    // Seconds are zero-padded but minutes are not capped, so 299999 ms gives 299 s, which becomes
    // 4:59, and 3600000 ms gives 60:00.
    return "%d:%02d".format(s / 60, s % 60)
}

/** Card shown while a disable is pending: countdown plus a Keep On button. */
@Composable
fun PendingDisableBanner(remainingMs: Long, masterPending: Boolean, onKeepOn: () -> Unit) {
    GlassCard(modifier = Modifier.fillMaxWidth()) {
        // masterPending chooses between the full and the partial message, and both receive the
        // same formatted countdown as their argument.
        Text(
            stringResource(
                if (masterPending) R.string.prot_pending_body else R.string.prot_pending_partial_body,
                formatMmSs(remainingMs),
            ),
            color = amber, fontSize = 16.sp, fontWeight = FontWeight.SemiBold,
        )
        Spacer(Modifier.height(12.dp))
        // The banner only forwards the tap to onKeepOn; cancelling the pending disable is left to
        // the caller.
        GradientButton(
            text = stringResource(R.string.prot_keep_on),
            onClick = onKeepOn,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/** Confirm turning Active off — explains the delay before it takes effect. */
@Composable
fun DisableConfirmDialog(
    partnerName: String?,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.prot_disable_title)) },
        text = {
            Column {
                // The cooldown constant is passed as a format argument, so the dialog text follows
                // whatever value the worker defines.
                Text(stringResource(R.string.prot_disable_body, DisableProtectionWorker.DISABLE_COOLDOWN_MINUTES))
                // Only a null name hides the partner warning; an empty string still shows the
                // line.
                if (partnerName != null) {
                    Spacer(Modifier.height(12.dp))
                    Text(
                        stringResource(R.string.prot_disable_partner, partnerName),
                        color = amber,
                    )
                }
            }
        },
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.prot_disable_confirm)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.prot_cancel)) } },
        containerColor = surface,
        titleContentColor = textPrimary,
        textContentColor = textSecondary,
    )
}

/**
 * Dialog telling the user a Self-Lock option is locked.
 * [body] defaults to the standard locked message; pass a custom one to override it.
 */
@Composable
fun SelfLockLockedDialog(
    onDismiss: () -> Unit,
    body: String = stringResource(R.string.prot_selflock_locked_body),
) {
    // OK and an outside dismissal both call onDismiss, so this single-button dialog has one
    // outcome.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.prot_selflock_locked_title)) },
        text = { Text(body) },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.prot_ok)) } },
        containerColor = surface,
        titleContentColor = textPrimary,
        textContentColor = textSecondary,
    )
}
