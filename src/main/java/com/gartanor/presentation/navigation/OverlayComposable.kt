package com.gartanor.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.gartanor.presentation.onboarding.OverlayScreen

internal class OverlayComposable(
    private val totalOnboardingSteps: Int,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        OverlayScreen(
            step = 2,
            total = totalOnboardingSteps,
            onContinue = { navController.navigate("onboarding_accessibility") },
        )
    }
}
