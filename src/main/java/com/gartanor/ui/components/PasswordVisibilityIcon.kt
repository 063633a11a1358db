/*
 * Draws the password field's trailing icon, whose image and spoken label follow a shared Boolean
 * state. The owner of that state flips it. Because invoke reads the value during composition, each
 * change recomposes the icon. The class implements a composable function type, so an instance can
 * be passed wherever a composable lambda is expected.
 */
package com.gartanor.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.material.icons.rounded.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.gartanor.R
import com.gartanor.ui.theme.TextTertiary

// Trailing icon of AppTextField that shows or hides the password.
internal class PasswordVisibilityIcon(
    private val passwordVisibleDelegate: MutableState<Boolean>
) : @Composable () -> Unit {

    /**
     * The value is read through the delegate on each access, so Compose tracks the read inside
     * invoke.
     */
    private val passwordVisible: Boolean
        get() = passwordVisibleDelegate.value

    @Composable
    override fun invoke() {
        Icon(
            imageVector = if (passwordVisible) {
                // While the password is visible, the icon offers the opposite action, which is to
                // hide it again.
                Icons.Rounded.VisibilityOff
            } else {
                Icons.Rounded.Visibility
            },
            contentDescription = stringResource(
                if (passwordVisible) {
                    R.string.auth_password_hide
                } else {
                    R.string.auth_password_show
                }
            ),
            tint = TextTertiary
        )
    }
}
