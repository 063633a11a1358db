package com.gartanor.presentation.protection

import kotlinx.coroutines.flow.FlowCollector

internal class ProtectionViewModelClosure5x1(
    private val viewModel: ProtectionViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.state = viewModel.state.copy(blockKeywords = value)
    }
}
