/*
 * Shows a form after a slip and saves four free-text answers (trigger, weak spot, chain and next
 * plan) through SlipViewModel. The answers are held as local Compose state, and each text field
 * writes its value back on every keystroke. The view model is read for two things: `last`, which
 * adds a summary card of an earlier record when it is non-null, and `saving`, which turns the save
 * button on or off. Both Save and Skip call `register` and pass `onDone` along, so leaving the
 * screen after saving is up to the view model.
 */
package com.gartanor.presentation.slip

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.gartanor.R
import com.gartanor.data.local.SlipRecord
import com.gartanor.ui.components.AppBackground
import com.gartanor.ui.components.AppTextField
import com.gartanor.ui.components.GlassCard
import com.gartanor.ui.components.GradientButton
import com.gartanor.ui.components.ScreenHeader
import com.gartanor.ui.theme.amber
import com.gartanor.ui.theme.green
import com.gartanor.ui.theme.textPrimary
import com.gartanor.ui.theme.textSecondary

/**
 * Look-back screen right after a slip: records the trigger, the weak spot, the chain and the next plan, or skips it.
 */
@Composable
fun SlipScreen(
    onBack: () -> Unit,
    onDone: () -> Unit,
    viewModel: SlipViewModel = hiltViewModel(),
) {
    // The four answers use `remember` and start as empty strings. They keep their values across
    // recompositions while the screen stays in composition, and nothing reads them until Save is
    // tapped.
    var trigger by remember { mutableStateOf("") }
    var vulnerability by remember { mutableStateOf("") }
    var chain by remember { mutableStateOf("") }
    var plan by remember { mutableStateOf("") }
    AppBackground {
        // `verticalScroll` comes before `padding` in the chain, so the side padding applies inside
        // the scrolling area and the whole form can scroll on short screens.
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp)
        ) {
            Spacer(Modifier.height(20.dp))
            ScreenHeader(stringResource(R.string.slip_title), onBack)
            Spacer(Modifier.height(20.dp))
            Text(stringResource(R.string.slip_body), color = textSecondary, fontSize = 16.sp)

            Spacer(Modifier.height(16.dp))
            GlassCard(Modifier.fillMaxWidth()) {
                Text(
                    text = stringResource(R.string.slip_purge_nudge),
                    color = textPrimary,
                    fontSize = 14.sp,
                )
            }

            // If there is a previous record, show its summary card.
            viewModel.last?.let { rec ->
                Spacer(Modifier.height(16.dp))
                // The spacer above sits inside the same `let` as this card, so no empty gap is
                // left when `viewModel.last` is null.
                LastTimeCard(rec)
            }

            Spacer(Modifier.height(24.dp))
            Text(
                stringResource(R.string.slip_chain_label),
                color = green,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(4.dp))
            Text(
                stringResource(R.string.slip_chain_subtitle),
                color = textSecondary,
                fontSize = 14.sp
            )

            Spacer(Modifier.height(16.dp))
            Text(
                stringResource(R.string.slip_trigger_q),
                color = textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(Modifier.height(8.dp))
            // Each of the four question blocks uses the same pattern: a bold question label, an
            // 8dp gap, then a full-width field bound to one of the remembered strings.
            AppTextField(
                value = trigger,
                onValueChange = { trigger = it },
                placeholder = stringResource(R.string.slip_trigger_hint),
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(20.dp))
            Text(
                stringResource(R.string.slip_vuln_q),
                color = textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(Modifier.height(8.dp))
            AppTextField(
                value = vulnerability,
                onValueChange = { vulnerability = it },
                placeholder = stringResource(R.string.slip_vuln_hint),
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(20.dp))
            Text(
                stringResource(R.string.slip_chain_q),
                color = textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(Modifier.height(8.dp))
            AppTextField(
                value = chain,
                onValueChange = { chain = it },
                placeholder = stringResource(R.string.slip_chain_hint),
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(20.dp))
            Text(
                stringResource(R.string.slip_plan_q),
                color = textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(Modifier.height(8.dp))
            AppTextField(
                value = plan,
                onValueChange = { plan = it },
                placeholder = stringResource(R.string.slip_plan_hint),
                modifier = Modifier.fillMaxWidth()
            )

            Spacer(Modifier.height(24.dp))
            GlassCard(Modifier.fillMaxWidth()) {
                Text(
                    stringResource(R.string.slip_chain_nudge),
                    color = green,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Text(
                    stringResource(R.string.slip_chain_nudge_body),
                    color = textSecondary,
                    fontSize = 13.sp,
                    lineHeight = 19.sp
                )
            }

            Spacer(Modifier.height(24.dp))
            // The click lambda reads the four strings at tap time, so it sends whatever the fields
            // hold right then. `enabled` follows `viewModel.saving`, so the button is greyed out
            // for as long as that flag is true.
            GradientButton(
                text = stringResource(R.string.slip_save),
                onClick = { viewModel.register(trigger, vulnerability, chain, plan, onDone) },
                modifier = Modifier.fillMaxWidth(),
                enabled = !viewModel.saving
            )
            Spacer(Modifier.height(8.dp))
            // Skip: record empty answers and finish.
            TextButton(
                onClick = { viewModel.register("", "", "", "", onDone) },
                modifier = Modifier.fillMaxWidth()
            ) {
                // The Skip label uses the secondary text colour, which makes it look lighter than
                // the gradient Save button above it.
                Text(
                    stringResource(R.string.slip_skip),
                    color = textSecondary,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * Summarises an earlier record inside a glass card under an amber label. It reuses the screen's
 * question strings as line labels. Only trigger, vulnerability and plan are shown; the record's
 * chain text never appears here.
 */
@Composable
private fun LastTimeCard(rec: SlipRecord) {
    GlassCard(Modifier.fillMaxWidth()) {
        Text(
            stringResource(R.string.slip_last_label),
            color = amber,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
        // Blank fields are left out, and whitespace-only text also counts as blank. For example,
        // trigger "late night", vulnerability "  " and plan "call someone" give two lines, for
        // trigger and plan. If all three are blank, the card shows only its label.
        if (rec.trigger.isNotBlank()) LastLine(R.string.slip_trigger_q, rec.trigger)
        if (rec.vulnerability.isNotBlank()) LastLine(R.string.slip_vuln_q, rec.vulnerability)
        if (rec.plan.isNotBlank()) LastLine(R.string.slip_plan_q, rec.plan)
    }
}

/**
 * Adds one label and value pair. The label is a string resource id, not text.
 */
@Composable
private fun LastLine(label: Int, value: String) {
    // The spacer comes before the texts, so the first line is also set apart from the card label
    // above it.
    Spacer(Modifier.height(8.dp))
    Text(stringResource(label), color = textSecondary, fontSize = 12.sp, fontWeight = FontWeight.Medium)
    Text(value, color = textPrimary, fontSize = 14.sp)
}
