/*
 * Shows a form where the user types an "if" trigger and a "then" action, joins them into one
 * sentence, and hands that sentence to PlanViewModel. Below the form it lists the model's plans,
 * each with a remove button. The two text fields keep their text in local remembered state, so
 * only the finished sentence reaches the model. The add button builds the sentence, calls
 * model.add and clears both fields. Each row's remove button calls model.remove with that row's
 * string. PlanRow only draws one string and forwards the click, and it holds no state of its own.
 */
package com.gartanor.presentation.plan

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Bolt
import androidx.compose.material.icons.rounded.Close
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.gartanor.R
import com.gartanor.ui.components.AppBackground
import com.gartanor.ui.components.AppTextField
import com.gartanor.ui.components.GlassCard
import com.gartanor.ui.components.GradientButton
import com.gartanor.ui.components.ScreenHeader
import com.gartanor.ui.theme.Green
import com.gartanor.ui.theme.TextPrimary
import com.gartanor.ui.theme.TextSecondary
import com.gartanor.ui.theme.TextTertiary

/**
 * The model parameter defaults to a Hilt-provided instance, so callers may pass their own instead.
 */
@Composable
fun PlanScreen(
    onBack: () -> Unit,
    model: PlanViewModel = hiltViewModel(),
) {
    // The context is read here because the onClick lambda runs outside composition, where the
    // composable stringResource cannot be called, so the sentence is built with context.getString
    // instead.
    val context = LocalContext.current
    // Both inputs live only in this composition's remembered state and never reach the model until
    // the add button succeeds.
    var trigger by remember { mutableStateOf("") }
    var action by remember { mutableStateOf("") }

    AppBackground {
        // The whole column scrolls as one unit and is not a lazy list, so every plan row is
        // composed at once.
        Column(
            modifier = Modifier.fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(Modifier.height(20.dp))
            ScreenHeader(stringResource(R.string.plan_title), onBack)
            Spacer(Modifier.height(16.dp))
            Text(
                stringResource(R.string.plan_subtitle),
                color = TextSecondary,
                fontSize = 15.sp,
                lineHeight = 21.sp,
            )

            Spacer(Modifier.height(22.dp))
            Text(
                stringResource(R.string.plan_if_label),
                color = Green,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(8.dp))
            AppTextField(
                value = trigger,
                onValueChange = { trigger = it },
                placeholder = stringResource(R.string.plan_if_hint),
                modifier = Modifier.fillMaxWidth(),
                false,
            )

            Spacer(Modifier.height(16.dp))
            Text(
                stringResource(R.string.plan_then_label),
                color = Green,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(8.dp))
            AppTextField(
                value = action,
                onValueChange = { action = it },
                placeholder = stringResource(R.string.plan_then_hint),
                modifier = Modifier.fillMaxWidth(),
                false,
            )

            Spacer(Modifier.height(14.dp))
            GradientButton(
                text = stringResource(R.string.plan_add),
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    if (trigger.isNotBlank() && action.isNotBlank()) {
                        // For example, trigger "  it rains " and action "close windows" are
                        // trimmed to "it rains" and "close windows" before being passed as the two
                        // format arguments of plan_sentence.
                        val sentence = context.getString(R.string.plan_sentence, trigger.trim(), action.trim())
                        model.add(sentence)
                        // The fields are cleared only on the path that added a plan, so the next
                        // plan starts from empty inputs.
                        trigger = ""
                        action = ""
                    }
                },
            )

            Spacer(Modifier.height(24.dp))
            // An empty plan list shows the placeholder text instead of any rows.
            if (model.plans.isEmpty()) {
                Text(
                    stringResource(R.string.plan_empty),
                    color = TextTertiary,
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                )
            } else {
                // Each remove callback passes the plan's text, not its position, so the row is
                // identified to the model by its string.
                model.plans.forEach { plan ->
                    PlanRow(plan = plan, onRemove = { model.remove(plan) })
                    Spacer(Modifier.height(10.dp))
                }
            }
            Spacer(Modifier.height(24.dp))
        }
    }
}

@Composable
private fun PlanRow(plan: String, onRemove: () -> Unit) {
    GlassCard(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The icon is decorative, so it has no content description and only the plan text is
            // announced.
            Icon(
                Icons.Rounded.Bolt,
                contentDescription = null,
                tint = Green,
                modifier = Modifier.size(20.dp),
            )
            // With weight(1f) the text takes the width left after the icon and button, so long
            // plans wrap instead of pushing the button out of the row.
            Text(
                text = plan,
                color = TextPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.weight(1f),
            )
            // The button's content comes from PlanScreenSingletons, and a tap calls onRemove for
            // this row.
            IconButton(onClick = onRemove, content = PlanScreenSingletons.closeIcon)
        }
    }
}
