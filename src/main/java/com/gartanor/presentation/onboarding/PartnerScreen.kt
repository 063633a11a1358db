/*
 * Onboarding page where the user can enter a partner's name and email and tick a consent box. All
 * form state lives in OnboardingViewModel: the page reads viewModel.form on each composition and
 * sends every edit back through the view model's handlers. The fields therefore show whatever the
 * view model currently holds. Both save and skip pass onDone into the view model instead of
 * calling it here, so the view model controls how the page ends.
 */
package com.gartanor.presentation.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.gartanor.R
import com.gartanor.ui.components.AppBackground
import com.gartanor.ui.components.AppTextField
import com.gartanor.ui.components.GradientButton
import com.gartanor.ui.theme.green
import com.gartanor.ui.theme.red
import com.gartanor.ui.theme.textMuted
import com.gartanor.ui.theme.textPrimary
import com.gartanor.ui.theme.textSecondary

private val skipForNowLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.ob_skip_for_now), color = textSecondary, fontSize = 14.sp)
}

@Composable
fun PartnerScreen(
    step: Int,
    total: Int,
    onDone: () -> Unit,
    viewModel: OnboardingViewModel = hiltViewModel(),
) {
    // Read once per composition; the fields, the error line and the button state below all come
    // from this one value.
    val f = viewModel.form
    AppBackground {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(28.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                stringResource(R.string.ob_step, step, total),
                color = green, fontSize = 14.sp, fontWeight = FontWeight.SemiBold,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                stringResource(R.string.settings_partner),
                color = textPrimary, fontSize = 28.sp, fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(12.dp))
            Text(
                stringResource(R.string.ob_partner_explain),
                color = textSecondary, fontSize = 15.sp,
            )
            Spacer(Modifier.height(24.dp))

            // value comes from the view model and edits go to onName, so a typed change appears
            // only once the view model updates form. The email field and the checkbox work the
            // same way.
            AppTextField(
                value = f.name,
                onValueChange = viewModel::onName,
                placeholder = stringResource(R.string.ob_partner_name),
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(12.dp))
            AppTextField(
                value = f.email,
                onValueChange = viewModel::onEmail,
                placeholder = stringResource(R.string.ob_partner_email),
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(16.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(
                    checked = f.accepted,
                    onCheckedChange = viewModel::onAcceptedChange,
                    colors = CheckboxDefaults.colors(checkedColor = green),
                )
                Text(
                    stringResource(R.string.ob_partner_consent),
                    color = textSecondary, fontSize = 13.sp,
                )
            }

            // The error line exists only while errorMessage is non-null. Its spacer sits inside
            // the let, so no gap is left when there is no error.
            f.errorMessage?.let {
                Spacer(Modifier.height(12.dp))
                Text(it, color = red, fontSize = 14.sp)
            }

            Spacer(Modifier.height(24.dp))
            // Disabled and shown as loading while saving is true, so a second tap cannot start
            // another save. onDone goes to savePartnerAndFinish instead of being called here.
            GradientButton(
                text = stringResource(R.string.ob_partner_save),
                onClick = { viewModel.savePartnerAndFinish(onDone) },
                enabled = !f.saving,
                loading = f.saving,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(4.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                // Skipping also goes through the view model with onDone, unlike the reason screen,
                // whose skip calls its callback directly. This link stays enabled while a save is
                // running.
                TextButton(onClick = { viewModel.skipAndFinish(onDone) }, content = skipForNowLabel)
            }
        }
    }
}
