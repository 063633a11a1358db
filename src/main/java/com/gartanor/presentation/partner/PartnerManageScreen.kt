/*
 * Renders the add-or-edit form for one partner's name, email and alert settings, driven entirely
 * by the view model's state. The screen shows a loader until loading is false, then the form. Text
 * edits, save and delete go to the view model through handler objects created once per view model
 * instance. Whether partnerId is null picks add mode or edit mode, which sets the button label and
 * whether delete is offered. AlertToggle is a reusable labelled switch row.
 */
package com.gartanor.presentation.partner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.gartanor.R
import com.gartanor.presentation.common.LoadingScreen
import com.gartanor.ui.components.AppBackground
import com.gartanor.ui.components.AppTextField
import com.gartanor.ui.components.GlassCard
import com.gartanor.ui.components.GradientButton
import com.gartanor.ui.components.ScreenHeader
import com.gartanor.ui.theme.green
import com.gartanor.ui.theme.red
import com.gartanor.ui.theme.textPrimary
import com.gartanor.ui.theme.textSecondary

@Composable
fun PartnerManageScreen(
    onBack: () -> Unit,
    viewModel: PartnerManageViewModel = hiltViewModel(),
) {
    // Every branch below reads this one state value, so the form, the messages and the button all
    // reflect the same snapshot within a composition.
    val state = viewModel.state

    AppBackground {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(Modifier.height(20.dp))
            ScreenHeader(
                title = stringResource(R.string.pm_title),
                onBack = onBack,
            )

            Spacer(Modifier.height(24.dp))

            // While loading, only the header and loader are composed, so the fields and their
            // remembered handlers do not exist until loading ends.
            if (state.loading) {
                LoadingScreen()
            } else {
                // Keying remember on viewModel keeps one handler instance across recompositions
                // and builds a new one only if a different view model instance is passed in.
                AppTextField(
                    value = state.name,
                    onValueChange = remember(viewModel) { PartnerNameChangeHandler(viewModel) },
                    placeholder = stringResource(R.string.pm_name),
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(Modifier.height(12.dp))
                AppTextField(
                    value = state.email,
                    onValueChange = remember(viewModel) { PartnerEmailChangeHandler(viewModel) },
                    placeholder = stringResource(R.string.pm_email),
                    modifier = Modifier.fillMaxWidth(),
                )

                Spacer(Modifier.height(16.dp))

                GlassCard(
                    modifier = Modifier.fillMaxWidth(),
                    content = { PartnerAlertTogglesContent(state, viewModel)(this) },
                )

                // Error and success messages are independent, so if both are set both show, error
                // first, each with its own spacer.
                state.errorMessage?.let {
                    Spacer(Modifier.height(12.dp)); Text(it, color = red, fontSize = 14.sp)
                }
                state.successMessage?.let {
                    Spacer(Modifier.height(12.dp)); Text(it, color = green, fontSize = 14.sp)
                }

                Spacer(Modifier.height(24.dp))
                // With partnerId null the label is the add-partner string, and with any id it is
                // save-changes. While saving is true the button is disabled and shows its loading
                // state, which blocks repeated taps.
                GradientButton(
                    text = stringResource(
                        if (state.partnerId == null) R.string.pm_add_partner else R.string.pm_save_changes
                    ),
                    onClick = remember(viewModel) { PartnerSaveClickHandler(viewModel) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !state.saving,
                    loading = state.saving,
                )

                // Delete is offered only for an existing partner, matching the edit-mode label
                // above.
                if (state.partnerId != null) {
                    Spacer(Modifier.height(4.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top,
                    ) {
                        TextButton(
                            onClick = remember(viewModel) { PartnerDeleteClickHandler(viewModel) },
                        ) { DeletePartnerLabel() }
                    }
                }
            }
        }
    }
}

/**
 * The left column takes the remaining width through weight(1f), which pushes the switch to the
 * right edge. The toggle keeps no checked state of its own, so the caller must feed the new value
 * back into checked or the switch will not move. The enabled flag affects only the switch, not the
 * text.
 */
@Composable
internal fun AlertToggle(
    title: String,
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    subtitle: String? = null,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(title, color = textPrimary, fontSize = 15.sp)
            if (subtitle != null) {
                Text(subtitle, color = textSecondary, fontSize = 12.sp)
            }
        }
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White,
                checkedTrackColor = green,
            ),
        )
    }
}

/**
 * The TextButton's row scope is handed to the shared deleteLabel content.
 */
@Composable
private fun RowScope.DeletePartnerLabel() = PartnerManageScreenSingletons.deleteLabel(this)
