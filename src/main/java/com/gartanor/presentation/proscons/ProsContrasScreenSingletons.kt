/*
 * Supplies one composable that draws a rounded close icon at 18 dp, tinted with textTertiary.
 */
package com.gartanor.presentation.proscons

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartanor.ui.theme.textTertiary

/**
 * As an object, its lambda is built once and shared by all callers; the null content description
 * marks the icon as decorative to accessibility services.
 */
internal object ProsContrasScreenSingletons {
  // Close icon shown next to each pro/con entry
  val closeIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Rounded.Close,
      contentDescription = null,
      modifier = Modifier.size(18.dp),
      tint = textTertiary
    )
  }
}
