/*
 * Shows an indeterminate spinner in the primary color, drawn inside AppBackground.
 */
package com.gartanor.presentation.common

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import com.gartanor.ui.components.AppBackground
import com.gartanor.ui.theme.primary

@Composable
fun LoadingScreen() = AppBackground {
    CircularProgressIndicator(color = primary)
}
