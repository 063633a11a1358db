/*
 * Shows the confirm button of the account-deletion dialog. A tap hides that dialog and then asks
 * viewModel.deleteAccount to proceed, with onLoggedOut as the completion callback and a callback
 * that raises showSelfLockLockedDialog when deletion is blocked.
 */
package com.gartanor.presentation.settings

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.gartanor.R

// TextButton de confirmación del diálogo de eliminar cuenta.
class SettingsDeleteAccountButton(
    private val viewModel: SettingsViewModel,
    private val onLoggedOut: () -> Unit,
    private val showDeleteDialog: MutableState<Boolean>,
    private val showSelfLockLockedDialog: MutableState<Boolean>
) {
    @Composable
    fun Content() {
        // The delete dialog is hidden before the request, so it is gone whichever callback fires
        // later.
        TextButton(onClick = {
            showDeleteDialog.value = false
            viewModel.deleteAccount(onDone = onLoggedOut, onBlocked = { showSelfLockLockedDialog.value = true })
        }) {
            Text(stringResource(R.string.settings_delete_account), color = Color(0xFFFF5252))
        }
    }
}
