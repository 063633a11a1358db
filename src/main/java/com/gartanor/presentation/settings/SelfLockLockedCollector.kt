package com.gartanor.presentation.settings

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that forwards each value to the view model's self-lock flag.
 */
internal class SelfLockLockedCollector(private val viewModel: SettingsViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.selfLockLocked = value
    }
}
