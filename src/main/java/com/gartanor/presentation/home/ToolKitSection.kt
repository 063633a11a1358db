/*
 * Lays out the home screen's tool grid: a muted title, then eight tool cards in four rows of two.
 * Each card gets an icon, a localized label and a trailing lambda that passes a fixed string key
 * to the one onToolClick callback, so the caller tells the tools apart only by those keys. Nothing
 * is remembered here; the layout is rebuilt from string resources and the callback on each
 * composition.
 */
package com.gartanor.presentation.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Balance
import androidx.compose.material.icons.rounded.Bolt
import androidx.compose.material.icons.rounded.EditNote
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.Flag
import androidx.compose.material.icons.rounded.Lightbulb
import androidx.compose.material.icons.rounded.Psychology
import androidx.compose.material.icons.rounded.Spa
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartanor.R
import com.gartanor.ui.theme.textSecondary

// Tool kit section: a title followed by four rows of tool cards, each card reporting its key on tap.
@Composable
internal fun ToolKitSection(onToolClick: (String) -> Unit) {
    // fillMaxWidth on the column lets every Row below take the full width, which the card weights
    // then divide.
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = stringResource(R.string.home_kit_label),
            color = textSecondary,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium
        )

        // The gap under the title is 12dp, slightly tighter than the 14dp used between rows.
        Spacer(modifier = Modifier.height(12.dp))

        // spacedBy(14.dp) equals the 14dp vertical spacers, so horizontal and vertical gaps
        // between cards match.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // Both cards in a row take weight(1f), so they split the width left after the gap
            // evenly; on a 360dp row each card gets (360 − 14) / 2 = 173dp.
            ToolCard(
                modifier = Modifier.weight(1f),
                icon = Icons.Rounded.Bolt,
                label = stringResource(R.string.settings_plan)
            ) { onToolClick("plan") }
            // The key strings are the only link to the caller's handling, so renaming one here
            // means changing the caller's matching too.
            ToolCard(
                modifier = Modifier.weight(1f),
                icon = Icons.Rounded.Spa,
                label = stringResource(R.string.settings_cuida)
            ) { onToolClick("cuida") }
        }

        Spacer(modifier = Modifier.height(14.dp))

        // Each row repeats the same two-card pattern; a third weighted card would shrink all three
        // to equal thirds.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            ToolCard(
                modifier = Modifier.weight(1f),
                icon = Icons.Rounded.EditNote,
                label = stringResource(R.string.settings_diary)
            ) { onToolClick("diary") }
            ToolCard(
                modifier = Modifier.weight(1f),
                icon = Icons.Rounded.Psychology,
                label = stringResource(R.string.settings_learn)
            ) { onToolClick("learn") }
        }

        Spacer(modifier = Modifier.height(14.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            ToolCard(
                modifier = Modifier.weight(1f),
                icon = Icons.Rounded.Lightbulb,
                label = stringResource(R.string.settings_mente)
            ) { onToolClick("mente") }
            ToolCard(
                modifier = Modifier.weight(1f),
                icon = Icons.Rounded.Balance,
                label = stringResource(R.string.settings_proscons)
            ) { onToolClick("proscons") }
        }

        Spacer(modifier = Modifier.height(14.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            ToolCard(
                modifier = Modifier.weight(1f),
                icon = Icons.Rounded.Flag,
                label = stringResource(R.string.settings_reto)
            ) { onToolClick("reto") }
            // "my_why" keeps its underscore; the caller receives these keys exactly as written.
            ToolCard(
                modifier = Modifier.weight(1f),
                icon = Icons.Rounded.Favorite,
                label = stringResource(R.string.settings_my_why)
            ) { onToolClick("my_why") }
        }
    }
}
