/*
 * Draws a milestone block from a progress count and an optional limit: a header row, a 10 dp gap,
 * then a track holding a gradient fill sized to progress over limit. A null limit shows the
 * no-limits caption, hides the count and fills the bar completely.
 */
package com.gartanor.presentation.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartanor.R
import com.gartanor.ui.components.Gradients
import com.gartanor.ui.theme.cardBorder
import com.gartanor.ui.theme.green
import com.gartanor.ui.theme.textSecondary

// Milestone progress section: a caption, a progress value and a filled bar.
@Composable
internal fun MilestoneProgress(
    progress: Int,
    limit: Int?,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // SpaceBetween puts the caption at the left edge and the count, when present, at the
        // right.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = if (limit != null) stringResource(R.string.home_next_milestone) else stringResource(R.string.home_no_limits),
                color = textSecondary,
                fontSize = 13.sp,
            )
            // The count is formatted from the resource with progress and limit as its two
            // arguments, so it is shown only when a limit exists.
            if (limit != null) {
                Text(
                    text = stringResource(R.string.home_milestone_progress, progress, limit),
                    color = green,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
        Spacer(Modifier.height(10.dp))
        // Without a next milestone the bar is shown full.
        val fraction = if (limit != null) (progress.toFloat() / limit.coerceAtLeast(1)).coerceIn(0f, 1f) else 1f
        // The outer box is the full-width track in the border colour, clipped so its ends are
        // rounded.
        Box(
            Modifier
                .fillMaxWidth()
                .height(10.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(cardBorder),
        ) {
            // Fill width is the clamped fraction, e.g. 3 of 4 gives 0.75; a limit of 0 is treated
            // as 1, so 5 gives 5.0, clamped to 1, and negative progress gives 0.
            Box(
                Modifier
                    .fillMaxWidth(fraction)
                    .height(10.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Gradients.brandButton),
            )
        }
    }
}
