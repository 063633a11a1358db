package com.gartanor.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.gartanor.presentation.onboarding.PartnerScreen

internal class OnboardingPartnerComposable(
    private val totalOnboardingSteps: Int,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // Last onboarding step: finish onboarding and drop it from the back stack
        PartnerScreen(
            step = totalOnboardingSteps,
            total = totalOnboardingSteps,
            onDone = { navController.navigate("home") { popUpTo("onboarding_welcome") { inclusive = true } } },
        )
    }
}
