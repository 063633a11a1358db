package com.gartanor.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.gartanor.presentation.home.HomeScreen

internal class HomeComposable(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        HomeScreen(
            onOpenProtection = { navController.navigate("protection") },
            onOpenSettings = { navController.navigate("settings") },
            onOpenTool = { navController.navigate(it) },
        )
    }
}
