/*
 * Renders UsageAccessScreen as one onboarding step, passing its position and the total step count
 * given at construction, and advances onboarding through the NavHostController.
 */
package com.gartanor.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.gartanor.presentation.onboarding.UsageAccessScreen

internal class UsageAccessComposable(
    private val totalOnboardingSteps: Int,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        UsageAccessScreen(
            step = 1,
            total = totalOnboardingSteps,
            onContinue = { navController.navigate("onboarding_overlay") }
        )
    }
}
