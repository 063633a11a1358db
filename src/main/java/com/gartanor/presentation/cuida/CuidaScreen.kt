/*
 * Draws a scrollable checklist of six fixed self-care items. Each row shows an emoji, a localized
 * label and a check icon. Whether a row is done comes from the view model's checked collection,
 * looked up by the item's key. Tapping a row passes that key to the view model's toggle, and a
 * counter compares the number of checked keys with the list size. Hilt supplies the view model by
 * default, but a caller can pass one in.
 */
package com.gartanor.presentation.cuida

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.RadioButtonUnchecked
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.gartanor.R
import com.gartanor.ui.components.AppBackground
import com.gartanor.ui.components.GlassCard
import com.gartanor.ui.components.ScreenHeader
import com.gartanor.ui.theme.Green
import com.gartanor.ui.theme.TextPrimary
import com.gartanor.ui.theme.TextSecondary
import com.gartanor.ui.theme.TextTertiary

/**
 * Row order on screen follows this list. Keys must stay unique and unchanged, because the checked
 * collection is matched against them, while the emoji and label only affect display.
 */
private val CUIDA_ITEMS = listOf(
    CuidaItem("sleep", "😴", R.string.cuida_sleep),
    CuidaItem("exercise", "🏃", R.string.cuida_exercise),
    CuidaItem("eat", "🍎", R.string.cuida_eat),
    CuidaItem("water", "💧", R.string.cuida_water),
    CuidaItem("light", "☀️", R.string.cuida_light),
    CuidaItem("substances", "🚫", R.string.cuida_substances),
)

@Composable
fun CuidaScreen(onBack: () -> Unit, model: CuidaViewModel = hiltViewModel()) {
    AppBackground {
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp),
        ) {
            Spacer(Modifier.height(20.dp))
            ScreenHeader(stringResource(R.string.cuida_title), onBack = onBack)
            Spacer(Modifier.height(16.dp))
            Text(stringResource(R.string.cuida_subtitle), color = TextSecondary, fontSize = 15.sp, lineHeight = 21.sp)
            Spacer(Modifier.height(18.dp))
            // With two keys checked, for example, the text starts "2 / 6" and is followed by the
            // localized today string. The total comes from this list, so adding an item changes
            // it.
            Text(
                "${model.checked.size} / ${CUIDA_ITEMS.size}  ${stringResource(R.string.cuida_today)}",
                color = Green, fontSize = 14.sp, fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(14.dp))
            CUIDA_ITEMS.forEach { item ->
                val done = item.key in model.checked
                CuidaRow(item, done) { model.toggle(item.key) }
                Spacer(Modifier.height(10.dp))
            }
            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * The caller supplies the done state and the click handler, and the whole card, not just the icon,
 * responds to taps.
 */
@Composable
private fun CuidaRow(item: CuidaItem, done: Boolean, onClick: () -> Unit) {
    GlassCard(Modifier.fillMaxWidth(), onClick = onClick) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(item.emoji, fontSize = 22.sp)
            Spacer(Modifier.width(14.dp))
            Text(
                stringResource(item.label),
                color = TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Medium,
                modifier = Modifier.weight(1f),
            )
            // The icon has no content description, so the done state shows only through its shape
            // and the green or tertiary tint.
            Icon(
                if (done) Icons.Rounded.CheckCircle else Icons.Rounded.RadioButtonUnchecked,
                null, tint = if (done) Green else TextTertiary, modifier = Modifier.size(26.dp),
            )
        }
    }
}
