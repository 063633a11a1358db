package com.gartanor.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.gartanor.BuildConfig
import com.gartanor.presentation.onboarding.AccessibilityScreen

internal class AccessibilityComposable(
    private val totalOnboardingSteps: Int,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        AccessibilityScreen(
            step = 3,
            total = totalOnboardingSteps,
            onContinue = { navController.navigate(if (BuildConfig.SELF_LOCK) "onboarding_device_admin" else "onboarding_battery") },
        )
    }
}
