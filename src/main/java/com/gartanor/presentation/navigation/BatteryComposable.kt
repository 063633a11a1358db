package com.gartanor.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.gartanor.BuildConfig
import com.gartanor.presentation.onboarding.BatteryScreen

internal class BatteryComposable(
    private val totalOnboardingSteps: Int,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        BatteryScreen(
            step = (if (BuildConfig.SELF_LOCK) 5 else 4),
            total = totalOnboardingSteps,
            onContinue = { navController.navigate("onboarding_partner") },
        )
    }
}
