/*
 * Renders a scrollable screen that lists seven thinking traps, each in a card with the trap quoted
 * above its reframe. MenteClaraScreen lays out a header and subtitle, then walks TRAPS in order
 * and passes each pair to TrapCard. Back navigation is left to the caller through onBack.
 */
package com.gartanor.presentation.mente

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gartanor.R
import com.gartanor.ui.components.AppBackground
import com.gartanor.ui.components.GlassCard
import com.gartanor.ui.components.ScreenHeader
import com.gartanor.ui.theme.Amber
import com.gartanor.ui.theme.Green
import com.gartanor.ui.theme.TextSecondary

/** A thinking trap paired with its reframe, both as string resources. */
private data class Trap(
    @StringRes val trap: Int,
    @StringRes val reframe: Int,
)

/**
 * List order is display order, and each entry pairs trap N with reframe N by resource id, so
 * adding a trap needs both strings.
 */
private val TRAPS = listOf(
    Trap(R.string.mc_trap1, R.string.mc_reframe1),
    Trap(R.string.mc_trap2, R.string.mc_reframe2),
    Trap(R.string.mc_trap3, R.string.mc_reframe3),
    Trap(R.string.mc_trap4, R.string.mc_reframe4),
    Trap(R.string.mc_trap5, R.string.mc_reframe5),
    Trap(R.string.mc_trap6, R.string.mc_reframe6),
    Trap(R.string.mc_trap7, R.string.mc_reframe7),
)

@Composable
fun MenteClaraScreen(onBack: () -> Unit) {
    AppBackground {
        // The scroll state is remembered, so the scroll position survives recomposition while the
        // screen stays composed.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp),
        ) {
            Spacer(Modifier.height(20.dp))
            ScreenHeader(title = stringResource(R.string.mc_title), onBack = onBack)
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.mc_subtitle),
                color = TextSecondary,
                fontSize = 15.sp,
                lineHeight = 21.sp,
            )
            Spacer(Modifier.height(20.dp))
            // A 14dp spacer follows every card, the last one included, so the gap below the final
            // card is 14 + 24 = 38dp.
            TRAPS.forEach {
                TrapCard(it)
                Spacer(Modifier.height(14.dp))
            }
            Spacer(Modifier.height(24.dp))
        }
    }
}

@Composable
private fun TrapCard(trap: Trap) {
    GlassCard(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The curly quotation marks are added here in code, so the trap string resources
            // should not carry their own quotes.
            Text(
                text = "“" + stringResource(trap.trap) + "”",
                color = Amber,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 22.sp,
            )
            Spacer(Modifier.height(8.dp))
            // The reframe sits 8dp below the trap, in a smaller green font that sets it apart from
            // the amber trap line.
            Text(
                text = stringResource(trap.reframe),
                color = Green,
                fontSize = 14.sp,
                lineHeight = 20.sp,
            )
        }
    }
}
