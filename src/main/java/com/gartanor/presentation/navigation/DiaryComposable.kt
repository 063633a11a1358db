/*
 * Shows DiaryScreen for a navigation destination, wiring its back action to pop the top entry from
 * the shared NavHostController.
 */
package com.gartanor.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.gartanor.presentation.diary.DiaryScreen

internal class DiaryComposable(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Remembered with navController as key, so DiaryScreen gets the same callback across
        // recompositions unless the controller changes.
        val onBack: () -> Unit = remember(navController) {
            { navController.popBackStack() }
        }
        DiaryScreen(onBack)
    }
}
