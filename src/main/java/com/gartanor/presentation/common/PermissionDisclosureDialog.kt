package com.gartanor.presentation.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import com.gartanor.ui.theme.green
import com.gartanor.ui.theme.surface
import com.gartanor.ui.theme.textPrimary
import com.gartanor.ui.theme.textSecondary

/** Prominent disclosure of what the accessibility and usage-access permissions are used for. */
@Composable
fun PermissionDisclosureDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.disc_title)) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                Text(stringResource(R.string.disc_intro), fontSize = 14.sp)
                Spacer(Modifier.height(12.dp))
                Text(stringResource(R.string.disc_a11y_title), color = textPrimary, fontWeight = FontWeight.SemiBold, fontSize = 14.sp)
                Text(stringResource(R.string.disc_a11y_body), fontSize = 13.sp)
                Spacer(Modifier.height(12.dp))
                Text(stringResource(R.string.disc_usage_title), color = textPrimary, fontWeight = FontWeight.SemiBold, fontSize = 14.sp)
                Text(stringResource(R.string.disc_usage_body), fontSize = 13.sp)
            }
        },
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(stringResource(R.string.disc_accept), color = green) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.action_cancel)) }
        },
        containerColor = surface,
        titleContentColor = textPrimary,
        textContentColor = textSecondary,
    )
}
