/*
 * Renders SettingsScreen as a navigation destination and turns each of its callbacks into a route
 * change on the NavHostController given at construction. Back pops this entry. Each open callback
 * pushes its fixed route string on top of settings, so returning from any of them lands back here.
 * Logging out instead resets the stack.
 */
package com.gartanor.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.gartanor.presentation.settings.SettingsScreen

internal class SettingsComposable(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        SettingsScreen(
            onBack               = { navController.popBackStack() },
            onOpenPartner        = { navController.navigate("partner") },
            onOpenStats          = { navController.navigate("stats") },
            onOpenProtection     = { navController.navigate("protection") },
            onOpenWhy            = { navController.navigate("my_why") },
            onOpenSlip           = { navController.navigate("slip") },
            onOpenLearn          = { navController.navigate("learn") },
            onOpenPlan           = { navController.navigate("plan") },
            onOpenCuida          = { navController.navigate("cuida") },
            onOpenDiary          = { navController.navigate("diary") },
            onOpenMente          = { navController.navigate("mente") },
            onOpenProsCons       = { navController.navigate("proscons") },
            onOpenReto           = { navController.navigate("reto") },
            onOpenReport         = { navController.navigate("report") },
            onLoggedOut          = {
                // Clears the whole back stack so onboarding starts fresh
                navController.navigate("onboarding_welcome") {
                    // Popping up to the graph's own id with inclusive removes every entry,
                    // including the root, so onboarding_welcome is left as the only entry and back
                    // cannot return to signed-in screens.
                    popUpTo(navController.graph.id) { inclusive = true }
                }
            }
        )
    }
}
