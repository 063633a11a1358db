/*
 * Fills a card shown when the activation code could not be fetched because there was no
 * connection: a centred message and a retry button. The class is a composable function of
 * ColumnScope, so it can be passed as card content. Retrying is left entirely to the view model.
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartanor.R
import com.gartanor.ui.theme.textSecondary

// Contenido de la tarjeta cuando no se pudo obtener el código sin conexión.
internal class ActivationOfflineCardContent(
    private val viewModel: ActivationViewModel,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(glassCardScope: ColumnScope) {
        Text(
            text = stringResource(R.string.activation_claim_offline),
            modifier = Modifier.fillMaxWidth(),
            color = textSecondary,
            fontSize = 14.5.sp,
            textAlign = TextAlign.Center,
            lineHeight = 21.sp,
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Each tap makes another loadClaim call. This card keeps no state of its own, so it does
        // nothing to block repeated taps.
        TextButton(
            onClick = { viewModel.loadClaim() },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(stringResource(R.string.activation_claim_retry))
        }
    }
}
