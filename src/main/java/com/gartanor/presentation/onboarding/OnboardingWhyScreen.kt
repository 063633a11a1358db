package com.gartanor.presentation.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.gartanor.R
import com.gartanor.ui.theme.textSecondary

private val textButtonLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.ob_skip_for_now), color = textSecondary, fontSize = 14.sp)
}
