/*
 * Shows a modal promo card that stacks an emoji row, a bold title, body text and a full-width
 * button from top to bottom on a rounded surface panel. The dialog holds no state of its own. It
 * stays on screen until the caller stops composing it, and every way out of it goes through the
 * caller's onDismiss.
 */
package com.gartanor.presentation.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.gartanor.R
import com.gartanor.ui.components.GradientButton
import com.gartanor.ui.theme.surface
import com.gartanor.ui.theme.textPrimary
import com.gartanor.ui.theme.textSecondary

/**
 * Dialog promoting the app on other platforms.
 *
 * `@param onDismiss` — called by both the button and any dismissal
 * of the dialog.
 */
@Composable
fun CrossPlatformPromoDialog(onDismiss: () -> Unit) {
    // Dialog only asks to close through onDismissRequest, on a back press or a tap outside; it
    // disappears only when the caller removes this composable in response.
    Dialog(onDismissRequest = onDismiss) {
        // Background is applied before padding, so the 24.dp inset lies inside the rounded panel
        // rather than around it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(surface, RoundedCornerShape(24.dp))
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each Text fills the width so that TextAlign.Center centers it within the panel,
            // because the Column itself aligns its children to the start.
            Text(
                text = "🖥️  📱",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                fontSize = 30.sp
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.promo_crossplatform_title),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                color = textPrimary,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.promo_crossplatform_body),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                color = textSecondary,
                fontSize = 14.sp
            )
            // The 20.dp gap, wider than the 12.dp gaps between text blocks, sets the button apart.
            Spacer(Modifier.height(20.dp))
            GradientButton(
                text = stringResource(R.string.promo_crossplatform_dismiss),
                onClick = onDismiss,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
