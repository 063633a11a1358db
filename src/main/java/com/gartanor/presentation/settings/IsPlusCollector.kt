package com.gartanor.presentation.settings

import com.gartanor.domain.model.HomeData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that sets the view model's Plus flag from each home data value, false when it is null.
 */
internal class IsPlusCollector(private val viewModel: SettingsViewModel) : FlowCollector<HomeData?> {
    override suspend fun emit(value: HomeData?) {
        viewModel.isPlus = value?.isPlus ?: false
    }
}
