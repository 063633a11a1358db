/*
 * Shows PlanScreen for a navigation destination, with a back callback that pops the top entry off
 * the shared NavHostController.
 */
package com.gartanor.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.gartanor.presentation.plan.PlanScreen

internal class PlanComposable(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Keyed on navController so each recomposition passes PlanScreen one stable lambda rather
        // than allocating a new one.
        val onBack: () -> Unit = remember(navController) {
            { navController.popBackStack() }
        }
        PlanScreen(onBack)
    }
}
