/*
 * Adapts the view model's recent-app loading into a suspend function over a coroutine scope,
 * returning its list.
 */
package com.gartanor.presentation.protection

import kotlinx.coroutines.CoroutineScope

internal class RecentAppsLoader(
    private val viewModel: ProtectionViewModel
) : suspend (CoroutineScope) -> List<AppInfo> {
    override suspend fun invoke(scope: CoroutineScope): List<AppInfo> =
        viewModel.loadRecentApps()
}
