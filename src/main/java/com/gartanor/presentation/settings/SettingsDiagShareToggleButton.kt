/*
 * Renders a text button that toggles diagnostics sharing: a click hides the dialog through the
 * shared state and requests the opposite of the current value, while the label and colour show
 * which way the click goes.
 */
package com.gartanor.presentation.settings

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.gartanor.R
import com.gartanor.ui.theme.green
import com.gartanor.ui.theme.red

internal class SettingsDiagShareToggleButton(
    private val viewModel: SettingsViewModel,
    private val on: Boolean,
    private val showDiagShareDialog: MutableState<Boolean>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Keyed on the view model and the flag, so a new flag value rebuilds the lambda with the
        // new opposite.
        val onClickAction = remember(viewModel, on) {
            {
                showDiagShareDialog.value = false
                viewModel.setDiagShare(!on)
            }
        }

        TextButton(onClick = onClickAction) {
            Text(
                text = stringResource(if (on) R.string.diag_share_turn_off else R.string.diag_share_turn_on),
                color = if (on) red else green,
            )
        }
    }
}
