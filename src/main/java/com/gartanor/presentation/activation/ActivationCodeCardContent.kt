/*
 * Fills a card with an activation code the user can copy: a label, the code in large green
 * monospace text, a copy button and a hint line. The class is itself a composable function of
 * ColumnScope, so it can be passed wherever a card expects its column content. It reads the code
 * from the claim state it was built with, so it is only meant to be created once that state holds
 * a code.
 */
package com.gartanor.presentation.activation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartanor.R
import com.gartanor.ui.theme.green
import com.gartanor.ui.theme.textSecondary
import com.gartanor.ui.theme.textTertiary

// Contenido de la tarjeta que muestra el código listo para copiar.
internal class ActivationCodeCardContent(
    private val claim: ClaimUiState,
    private val clipboard: ClipboardManager,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(glassCardScope: ColumnScope) {
        Text(
            text = stringResource(R.string.activation_your_code_label),
            modifier = Modifier.fillMaxWidth(),
            color = textTertiary,
            fontSize = 12.5.sp,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(8.dp))

        // The cast throws ClassCastException for any state other than ClaimUiState.Ready, so
        // callers must choose this content only for Ready.
        val code = (claim as ClaimUiState.Ready).code
        // Monospace gives every character the same width, and the extra letter spacing keeps the
        // characters clearly apart when the user reads or types them.
        Text(
            text = code,
            modifier = Modifier.fillMaxWidth(),
            color = green,
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Monospace,
            letterSpacing = 2.sp,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(6.dp))

        // The button copies the same string that is displayed, wrapped in an AnnotatedString
        // because setText on ClipboardManager takes that type.
        TextButton(
            onClick = { clipboard.setText(AnnotatedString(code)) },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(stringResource(R.string.activation_code_copy))
        }

        Text(
            text = stringResource(R.string.activation_code_hint),
            modifier = Modifier.fillMaxWidth(),
            color = textSecondary,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            lineHeight = 19.sp,
        )
    }
}
