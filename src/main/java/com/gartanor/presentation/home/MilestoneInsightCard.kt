/*
 * Renders a full-width glass card with a fixed bold green label above a body line whose string
 * resource is chosen from streakDays by milestoneInsightRes. It keeps no state of its own, so a
 * new streakDays value on recomposition changes only the body text.
 */
package com.gartanor.presentation.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartanor.R
import com.gartanor.ui.components.GlassCard
import com.gartanor.ui.theme.green
import com.gartanor.ui.theme.textPrimary

// Milestone insight card: shows a label and a text line chosen by the streak length.
@Composable
internal fun MilestoneInsightCard(streakDays: Int) {
    GlassCard(modifier = Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.home_insight_label),
            color = green, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        // A 6 dp gap keeps the label visually apart from the body text.
        Spacer(Modifier.height(6.dp))
        // The resource id is resolved through stringResource, so the text follows the app's
        // current locale.
        Text(stringResource(milestoneInsightRes(streakDays)),
            color = textPrimary, fontSize = 14.sp)
    }
}
