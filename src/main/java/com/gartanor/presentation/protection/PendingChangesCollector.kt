/*
 * Copies each emitted set of pending changes into the view model's state, keeping all other
 * fields.
 */
package com.gartanor.presentation.protection

import kotlinx.coroutines.flow.FlowCollector

internal class PendingChangesCollector(
    private val viewModel: ProtectionViewModel
) : FlowCollector<Set<String>> {
    override suspend fun emit(value: Set<String>) {
        viewModel.state = viewModel.state.copy(pendingChanges = value)
    }
}
