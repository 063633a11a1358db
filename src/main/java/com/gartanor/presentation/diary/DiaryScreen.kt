/*
 * Records a mood from 1 to 5, picked by emoji, plus an optional note, and shows saved entries
 * below the form. The selected mood and the note live only in this composable's remembered state,
 * where 0 means no mood is chosen yet. Saving passes both to the view model's add and then clears
 * the form. The history reads model.entries, and each row's remove call identifies the entry by
 * its timestamp string.
 */
package com.gartanor.presentation.diary

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.gartanor.R
import com.gartanor.data.local.DiaryEntry
import com.gartanor.ui.components.AppBackground
import com.gartanor.ui.components.AppTextField
import com.gartanor.ui.components.GlassCard
import com.gartanor.ui.components.GradientButton
import com.gartanor.ui.components.ScreenHeader
import com.gartanor.ui.theme.cardBorder
import com.gartanor.ui.theme.green
import com.gartanor.ui.theme.greenGlow
import com.gartanor.ui.theme.textPrimary
import com.gartanor.ui.theme.textSecondary
import com.gartanor.ui.theme.textTertiary
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Position i holds the emoji for mood value i + 1, so 1 is the first face and 5 the last. The
 * picker and the history rows both rely on this order.
 */
private val MOODS = listOf("😣", "😕", "😐", "🙂", "😄")
/**
 * Prints the day and month without leading zeros, then a 24-hour time, with no year.
 */
private val DISPLAY_FORMAT = DateTimeFormatter.ofPattern("d/M HH:mm")

/** Registro del estado de ánimo (1..5) con nota opcional e historial de entradas. */
@Composable
fun DiaryScreen(onBack: () -> Unit, model: DiaryViewModel = hiltViewModel()) {
    // Starts at 0, which matches no emoji button, so no mood appears selected until the user taps
    // one.
    var mood by remember { mutableStateOf(0) }
    var note by remember { mutableStateOf("") }

    AppBackground {
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp)
        ) {
            Spacer(Modifier.height(20.dp))
            ScreenHeader(title = stringResource(R.string.diary_title), onBack = onBack)
            Spacer(Modifier.height(16.dp))
            Text(
                stringResource(R.string.diary_subtitle),
                color = textSecondary,
                fontSize = 15.sp,
                lineHeight = 21.sp
            )

            Spacer(Modifier.height(22.dp))
            Text(
                stringResource(R.string.diary_mood_q),
                color = textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(Modifier.height(14.dp))
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The emoji's index is shifted by one into the stored value. Tapping the third
                // face sets mood to 3, and that button then renders as selected.
                MOODS.forEachIndexed { index, emoji ->
                    val value = index + 1
                    MoodButton(emoji, selected = mood == value) { mood = value }
                }
            }

            Spacer(Modifier.height(18.dp))
            AppTextField(
                value = note,
                onValueChange = { note = it },
                placeholder = stringResource(R.string.diary_note_hint),
                modifier = Modifier.fillMaxWidth(),
                false
            )

            Spacer(Modifier.height(14.dp))
            // The click does nothing while mood is 0. The note is trimmed, so a note of only
            // spaces is saved as an empty string. After add, mood and note are reset so the next
            // entry starts blank.
            GradientButton(
                text = stringResource(R.string.action_save),
                onClick = {
                    if (mood > 0) {
                        model.add(mood, note.trim())
                        mood = 0
                        note = ""
                    }
                },
                modifier = Modifier.fillMaxWidth()
            )

            Spacer(Modifier.height(28.dp))
            // With no entries, only the empty-state text shows. Otherwise the history title is
            // shown followed by one row per entry.
            if (model.entries.isEmpty()) {
                Text(
                    stringResource(R.string.diary_empty),
                    color = textTertiary,
                    fontSize = 14.sp
                )
            } else {
                Text(
                    stringResource(R.string.diary_history),
                    color = textSecondary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(12.dp))
                // Each row's delete callback captures that entry's timestamp, so removal targets
                // the entry by timestamp rather than by list position.
                model.entries.forEach { entry ->
                    DiaryRow(entry) { model.remove(entry.timestamp) }
                    Spacer(Modifier.height(10.dp))
                }
            }
            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * Draws a 54 dp circle. When selected, it uses greenGlow behind the emoji and a green 2 dp ring.
 * The border is always applied, and only its colour changes, turning transparent when not
 * selected.
 */
@Composable
private fun MoodButton(emoji: String, selected: Boolean, onClick: () -> Unit) {
    Box(
        Modifier
            .size(54.dp)
            .clip(CircleShape)
            .background(if (selected) greenGlow else cardBorder)
            .border(
                2.dp,
                if (selected) green else Color.Transparent,
                CircleShape
            )
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(emoji, fontSize = 26.sp)
    }
}

/**
 * Shows one history entry: the mood emoji, the formatted time, the note when there is one, and a
 * button that calls onRemove.
 */
@Composable
private fun DiaryRow(entry: DiaryEntry, onRemove: () -> Unit) {
    GlassCard(Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.Top) {
            // Maps the stored mood back to MOODS at mood - 1. A value outside 1 to 5, such as 0
            // giving index -1, falls back to the neutral face.
            Text(
                MOODS.getOrElse(entry.mood - 1) { "😐" },
                fontSize = 24.sp
            )
            Spacer(Modifier.width(14.dp))
            // Weight 1 lets this column take all width left over, keeping the trailing button at
            // the row's right edge.
            Column(Modifier.weight(1f)) {
                Text(formatTimestamp(entry.timestamp), color = textTertiary, fontSize = 12.sp)
                // Blank notes add neither the spacer nor the text, so the row shows only the time.
                if (entry.note.isNotBlank()) {
                    Spacer(Modifier.height(4.dp))
                    Text(entry.note, color = textPrimary, fontSize = 15.sp, lineHeight = 20.sp)
                }
            }
            IconButton(onClick = onRemove, content = closeIcon)
        }
    }
}

/**
 * Parses the string as an ISO local date-time and reformats it with DISPLAY_FORMAT. If parsing
 * throws, runCatching catches it and the raw string is shown unchanged.
 */
private fun formatTimestamp(ts: String): String =
    runCatching {
        LocalDateTime.parse(ts).format(DISPLAY_FORMAT)
    }.getOrDefault(ts)
