/*
 * Provides two reusable pieces of composable UI content stored as properties of a singleton
 * object, so every access returns the same lambda instance. One fills a column with a green check
 * icon, a semibold title and a secondary body text, spaced 12 and 8 dp apart. The other fills a
 * row with a single green text. Both look up their strings with stringResource each time they are
 * composed.
 */
package com.gartanor.presentation.feedback

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gartanor.R
import com.gartanor.ui.theme.green
import com.gartanor.ui.theme.textPrimary
import com.gartanor.ui.theme.textSecondary

/**
 * The lambdas' receivers decide where they can be passed. The first needs a slot that provides
 * ColumnScope, such as a Material3 Card's content. The second needs a slot that provides RowScope,
 * such as a Button's content. Being internal, they are visible only within this module.
 */
object FeedbackScreenSingletons {
   // Card content confirming that the report was sent
   internal val sentCardContent: @Composable ColumnScope.() -> Unit = {
      Icon(
         imageVector = Icons.Rounded.CheckCircle,
         contentDescription = null,
         modifier = Modifier.size(28.dp),
         tint = green
      )
      Spacer(Modifier.height(12.dp))
      Text(
         text = stringResource(R.string.report_sent_title),
         color = textPrimary,
         fontSize = 17.sp,
         fontWeight = FontWeight.SemiBold
      )
      Spacer(Modifier.height(8.dp))
      Text(
         text = stringResource(R.string.report_sent_body),
         color = textSecondary,
         fontSize = 14.sp,
         lineHeight = 21.sp
      )
   }

   // Label of the mail fallback button
   internal val mailFallbackLabel: @Composable RowScope.() -> Unit = {
      Text(
         text = stringResource(R.string.report_mail_fallback),
         color = green
      )
   }
}
