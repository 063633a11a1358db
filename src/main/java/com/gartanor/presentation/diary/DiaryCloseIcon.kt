package com.gartanor.presentation.diary

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartanor.ui.theme.textTertiary

// Small close icon used by the diary screen
internal val closeIcon: @Composable () -> Unit = {
    Icon(Icons.Rounded.Close, null, Modifier.size(18.dp), textTertiary)
}
