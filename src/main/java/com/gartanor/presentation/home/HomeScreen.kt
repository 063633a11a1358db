package com.gartanor.presentation.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Block
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Shield
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartanor.R
import com.gartanor.domain.model.HomeData
import com.gartanor.ui.components.AppBackground
import com.gartanor.ui.components.GlassCard
import com.gartanor.ui.components.GradientButton
import com.gartanor.ui.components.IconPill
import com.gartanor.ui.theme.Danger
import com.gartanor.ui.theme.TextPrimary
import com.gartanor.ui.theme.TextSecondary
import com.gartanor.ui.theme.TextTertiary
import com.gartanor.util.canDrawOverlays
import com.gartanor.util.hasUsageAccess

@Composable
private fun HomeContent(
    data: HomeData,
    protection: ProtectionSummary,
    onOpenProtection: () -> Unit,
    onOpenSettings: () -> Unit,
    onOpenTool: (String) -> Unit,
) {
    val context = LocalContext.current
    val milestone = data.nextMilestone ?: data.streakDays.coerceAtLeast(1)
    // At risk when protection is off or a required permission is missing.
    val atRisk = !protection.enabled || !hasUsageAccess(context) || !canDrawOverlays(context)
    AppBackground {
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(20.dp))
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column {
                    Text(
                        text = if (!data.displayName.isNullOrBlank()) {
                            stringResource(R.string.home_greeting_named, data.displayName!!)
                        } else {
                            stringResource(R.string.home_greeting_default)
                        },
                        fontSize = 14.sp,
                        color = TextSecondary,
                    )
                    Text("GartaNor", fontSize = 22.sp, fontWeight = FontWeight.SemiBold, color = TextPrimary)
                }
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                    IconPill(Icons.Rounded.Shield, stringResource(R.string.settings_protection), onOpenProtection)
                    IconPill(Icons.Rounded.Settings, stringResource(R.string.settings_title), onOpenSettings)
                }
            }
            Spacer(Modifier.height(28.dp))
            StreakRing(data.streakDays, milestone)
            if (atRisk) {
                Spacer(Modifier.height(16.dp))
                GlassCard(modifier = Modifier.fillMaxWidth(), onClick = onOpenProtection) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(Modifier.size(10.dp).clip(CircleShape).background(Danger))
                        Spacer(Modifier.width(10.dp))
                        Text(stringResource(R.string.home_protection_risk_desc), color = TextSecondary, fontSize = 13.sp)
                    }
                }
            }
            Spacer(Modifier.height(20.dp))
            val panicLabel = stringResource(R.string.panic_button)
            val onPanic = remember(context) { { launchPanic(context) } }
            GradientButton(
                text = panicLabel,
                onClick = onPanic,
                icon = Icons.Rounded.Favorite,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(6.dp))
            Text(stringResource(R.string.panic_subtitle), fontSize = 12.sp, color = TextTertiary)
            if (data.totalFalls > 0 && data.streakDays <= 3) {
                Spacer(Modifier.height(18.dp))
                ChaserGuardCard()
            }
            Spacer(Modifier.height(22.dp))
            MilestoneProgress(data.streakDays, data.nextMilestone)
            Spacer(Modifier.height(20.dp))
            WeekStrip(data.week, data.streakDays)
            Spacer(Modifier.height(20.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.Top,
            ) {
                StatCard(
                    modifier = Modifier.weight(1f),
                    icon = Icons.Rounded.Shield,
                    value = data.interventionsThisMonth.toString(),
                    label = stringResource(R.string.home_blocks),
                    hint = stringResource(R.string.home_this_month),
                )
                StatCard(
                    modifier = Modifier.weight(1f),
                    icon = Icons.Rounded.Block,
                    value = data.totalInterventions.toString(),
                    label = stringResource(R.string.home_blocks),
                    hint = stringResource(R.string.home_total),
                )
            }

            Spacer(Modifier.height(20.dp))
            ToolKitSection(onOpenTool)
            Spacer(Modifier.height(14.dp))
            ProtectionStatusCard(protection, onOpenProtection)
            Spacer(Modifier.height(24.dp))
            Text(
                stringResource(phraseRes(data.streakDays)),
                fontSize = 13.sp,
                color = TextTertiary,
            )
            Spacer(Modifier.height(20.dp))
            MilestoneInsightCard(data.streakDays)
            Spacer(Modifier.height(28.dp))
        }
    }
}
