/*
 * Renders the home screen's protection card from a ProtectionSummary and maps a streak length to a
 * phrase resource. ProtectionStatusCard takes its icon colors and headline from the enabled flag
 * and gets its subtitle from protectionDetail. protectionDetail reads string and plural resources,
 * so it can only run during composition. A preview wraps HomeContent in the theme with sample
 * data.
 */
package com.gartanor.presentation.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material.icons.rounded.Shield
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartanor.R
import com.gartanor.domain.model.HomeData
import com.gartanor.ui.components.GlassCard
import com.gartanor.ui.theme.GartaNorTheme
import com.gartanor.ui.theme.cardBorder
import com.gartanor.ui.theme.green
import com.gartanor.ui.theme.greenGlow
import com.gartanor.ui.theme.textPrimary
import com.gartanor.ui.theme.textSecondary
import com.gartanor.ui.theme.textTertiary

@Composable
internal fun ProtectionStatusCard(
    protection: ProtectionSummary,
    onClick: () -> Unit,
) {
    // The whole card is the click target, so onClick fires wherever the row is tapped.
    GlassCard(modifier = Modifier.fillMaxWidth(), onClick = onClick) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(if (protection.enabled) greenGlow else cardBorder),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    Icons.Rounded.Shield,
                    contentDescription = null,
                    tint = if (protection.enabled) green else textSecondary,
                )
            }
            Spacer(Modifier.width(14.dp))
            // Weight 1 gives the text column whatever width is left after the fixed 44dp circle,
            // the 14dp spacer and the chevron, which keeps the chevron at the trailing edge.
            Column(Modifier.weight(1f)) {
                Text(
                    text = stringResource(
                        if (protection.enabled) R.string.home_protection_active
                        else R.string.home_protection_off,
                    ),
                    color = if (protection.enabled) green else textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Text(
                    text = protectionDetail(protection),
                    color = textSecondary,
                    fontSize = 13.sp,
                )
            }
            Icon(Icons.Rounded.ChevronRight, contentDescription = null, tint = textTertiary)
        }
    }
}

/**
 * This is composable because stringResource and pluralStringResource need composition. When
 * protection is off it returns the tap prompt and ignores the app count and content flag.
 */
@Composable
private fun protectionDetail(summary: ProtectionSummary): String =
    if (!summary.enabled) {
        stringResource(R.string.home_protection_tap)
    } else {
        // The count is passed twice: the first selects the plural category and the second fills
        // the format argument.
        val apps = pluralStringResource(
            R.plurals.home_apps_count,
            summary.blockedAppCount,
            summary.blockedAppCount,
        )
        // The result is joined to the apps text with a middle dot, giving "<apps> · <content>".
        val content = stringResource(
            if (summary.contentBlocking) R.string.home_content_on else R.string.home_content_off,
        )
        "$apps · $content"
    }

/**
 * Returns a resource id rather than text, so it can be called outside composition. A streak of 0
 * gives start, 1–6 gives week, 7–29 gives month and 30 or more gives more. For example, 14 gives
 * month. A negative streak is below 7 and also gives week.
 */
internal fun phraseRes(streak: Int): Int =
    when {
        streak == 0 -> R.string.home_phrase_start
        streak < 7 -> R.string.home_phrase_week
        streak < 30 -> R.string.home_phrase_month
        else -> R.string.home_phrase_more
    }

@Preview
@Composable
private fun HomeContentPreview() {
    GartaNorTheme {
        val sampleSummary = ProtectionSummary(
            enabled = true,
            blockedAppCount = 3,
            contentBlocking = true,
        )
        // With a streak of 14, phraseRes would pick the month phrase for this sample.
        val data = HomeData(
            displayName = null, streakDays = 14, nextMilestone = 30, isPlus = false,
            fallsThisMonth = 0, interventionsThisMonth = 2, totalFalls = 0, totalInterventions = 2,
            subscriptionAccess = true, inTrial = false, trialDaysLeft = 0,
            week = emptyList(),
        )
        HomeContent(data, sampleSummary, {}, {}, {})
    }
}
