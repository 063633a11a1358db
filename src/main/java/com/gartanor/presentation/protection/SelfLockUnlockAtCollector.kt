/*
 * Copies each emitted unlock-at value into the view model's state, replacing only the
 * selfLockUnlockAt field.
 */
package com.gartanor.presentation.protection

import kotlinx.coroutines.flow.FlowCollector

internal class SelfLockUnlockAtCollector(
    private val viewModel: ProtectionViewModel
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        viewModel.state = viewModel.state.copy(selfLockUnlockAt = value)
    }
}
