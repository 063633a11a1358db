/*
 * Stores each emitted self-lock armed flag in the view model's state through copy, keeping other
 * fields.
 */
package com.gartanor.presentation.protection

import kotlinx.coroutines.flow.FlowCollector

internal class SelfLockArmedCollector(
    private val viewModel: ProtectionViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.state = viewModel.state.copy(selfLockArmed = value)
    }
}
