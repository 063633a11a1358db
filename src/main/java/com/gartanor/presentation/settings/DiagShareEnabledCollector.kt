package com.gartanor.presentation.settings

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that forwards each value to the view model's diagnostics sharing flag.
 */
internal class DiagShareEnabledCollector(private val viewModel: SettingsViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.diagShareEnabled = value
    }
}
