/*
 * Holds one shared composable lambda that draws a rounded close icon at 18 dp in the tertiary text
 * color, with no content description for accessibility services.
 */
package com.gartanor.presentation.plan

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.gartanor.ui.theme.TextTertiary

// Small close icon used on the plan screen.
public object PlanScreenSingletons {
  /**
   * Being a val on an object, every caller gets the same lambda instance.
   */
  internal val closeIcon: @Composable () -> Unit = {
    Icon(Icons.Rounded.Close, null, Modifier.size(18.dp), TextTertiary)
  }
}
