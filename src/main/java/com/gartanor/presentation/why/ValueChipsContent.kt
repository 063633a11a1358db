/*
 * Adds one chip to the flow row for each string resource in VALUE_CHIPS; tapping a chip adds its
 * text to WhyViewModel.
 */
package com.gartanor.presentation.why

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

@OptIn(ExperimentalLayoutApi::class)
internal class ValueChipsContent(
    private val viewModel: WhyViewModel,
) : @Composable (FlowRowScope) -> Unit {
    @Composable
    override fun invoke(scope: FlowRowScope) {
        for (resId in VALUE_CHIPS) {
            val phrase = stringResource(resId)
            // Keyed on viewModel and phrase, so the click lambda is kept across recompositions.
            val onClick = remember(viewModel, phrase) { { viewModel.add(phrase) } }
            ValueChip(phrase, onClick)
        }
    }
}
