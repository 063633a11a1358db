/*
 * Shows an editable pair of text lists, pros and cons, on one scrolling Compose screen backed by a
 * Hilt view model. The screen reads each list from the model and hands each to ListSection along
 * with add and remove callbacks built from the model. Each section keeps its own unsaved draft
 * text. Adding sends a non-blank draft up through onAdd and then clears the draft. Each rendered
 * row sends its own text back through onRemove.
 */
package com.gartanor.presentation.proscons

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
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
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
import com.gartanor.ui.theme.amber
import com.gartanor.ui.theme.green
import com.gartanor.ui.theme.textMuted
import com.gartanor.ui.theme.textPrimary
import com.gartanor.ui.theme.textSecondary

/**
 * Both sections sit in one vertically scrolled Column, so a long pros list pushes the cons section
 * further down rather than scrolling on its own.
 */
@Composable
fun ProsContrasScreen(onBack: () -> Unit, model: ProsContrasViewModel = hiltViewModel()) {
    AppBackground {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp),
        ) {
            Spacer(Modifier.height(20.dp))
            ScreenHeader(stringResource(R.string.proscons_title), onBack)
            Spacer(Modifier.height(16.dp))
            Text(
                stringResource(R.string.proscons_subtitle),
                fontSize = 15.sp,
                color = textSecondary,
                lineHeight = 21.sp,
            )

            Spacer(Modifier.height(24.dp))
            // The pros section uses the green accent and check icon, while the cons section below
            // uses amber and a warning icon; only the items and the handlers tie a section to the
            // model.
            ListSection(
                label = stringResource(R.string.proscons_pros_label),
                hint = stringResource(R.string.proscons_pros_hint),
                accent = green,
                icon = Icons.Rounded.Check,
                items = model.pros,
                onAdd = AddProHandler(model),
                onRemove = RemoveProHandler(model),
            )

            Spacer(Modifier.height(30.dp))
            ListSection(
                label = stringResource(R.string.proscons_cons_label),
                hint = stringResource(R.string.proscons_cons_hint),
                accent = amber,
                icon = Icons.Rounded.Warning,
                items = model.cons,
                onAdd = AddConHandler(model),
                onRemove = RemoveConHandler(model),
            )

            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * Emits its children straight into the caller's Column without a wrapper, so label, field, button
 * and rows stack vertically in the parent's layout.
 */
@Composable
private fun ListSection(
    label: String,
    hint: String,
    accent: Color,
    icon: ImageVector,
    items: List<String>,
    onAdd: (String) -> Unit,
    onRemove: (String) -> Unit,
) {
    // Remembered per call site, so the pros and cons sections hold separate drafts; plain remember
    // means the text is lost on configuration change or when the section leaves composition.
    val draft = remember { mutableStateOf("") }

    Text(
        text = label,
        fontSize = 14.sp,
        color = accent,
        fontWeight = FontWeight.Bold,
    )
    Spacer(Modifier.height(10.dp))
    AppTextField(
        value = draft.value,
        onValueChange = { draft.value = it },
        placeholder = hint,
        modifier = Modifier.fillMaxWidth(),
        false,
    )
    Spacer(Modifier.height(10.dp))
    GradientButton(
        text = stringResource(R.string.proscons_add),
        onClick = {
            val text = draft.value
            if (text.isNotBlank()) {
                onAdd(text)
                draft.value = ""
            }
        },
        modifier = Modifier.fillMaxWidth(),
    )

    Spacer(Modifier.height(14.dp))
    // Rows carry no key, and the remove callback receives only the item's string, so two equal
    // entries cannot be told apart at this level.
    items.forEach { item ->
        ItemRow(item, accent, icon) { onRemove(item) }
        Spacer(Modifier.height(10.dp))
    }
}

@Composable
private fun ItemRow(
    text: String,
    accent: Color,
    icon: ImageVector,
    onRemove: () -> Unit,
) {
    // The weighted Text takes all width left after the icon and the button, so long text wraps and
    // the close button stays at the trailing edge.
    GlassCard(Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has no content description, so accessibility services skip it as
            // decoration.
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = accent,
                modifier = Modifier.size(20.dp),
            )
            Text(
                text = text,
                color = textPrimary,
                fontSize = 15.sp,
                modifier = Modifier.weight(1f),
            )
            // Tapping the close button removes this row's text via the section's onRemove.
            IconButton(onClick = onRemove, content = ProsContrasScreenSingletons.closeIcon)
        }
    }
}
