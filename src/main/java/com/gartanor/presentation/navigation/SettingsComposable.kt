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
            onPartner            = { navController.navigate("partner") },
            onStats              = { navController.navigate("stats") },
            onProtection         = { navController.navigate("protection") },
            onMyWhy              = { navController.navigate("my_why") },
            onSpiral             = { navController.navigate("slip") },
            onLearn              = { navController.navigate("learn") },
            onPlan               = { navController.navigate("plan") },
            onCuida              = { navController.navigate("cuida") },
            onDiario             = { navController.navigate("diary") },
            onMente              = { navController.navigate("mente") },
            onProsCons           = { navController.navigate("proscons") },
            onReto               = { navController.navigate("reto") },
            onReport             = { navController.navigate("report") },
            onRestartOnboarding  = {
                // Clears the whole back stack so onboarding starts fresh
                navController.navigate("onboarding_welcome") {
                    popUpTo(navController.graph.id) { inclusive = true }
                }
            }
        )
    }
}
