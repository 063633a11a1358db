/*
 * Renders OnboardingWhyScreen as a navigation destination and moves onboarding forward through the
 * NavHostController supplied at construction.
 */
package com.gartanor.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.gartanor.presentation.onboarding.OnboardingWhyScreen

internal class OnboardingWhyComposable(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Pushes the usage step without popping, so back from that step returns to this screen.
        OnboardingWhyScreen(onContinue = { navController.navigate("onboarding_usage") })
    }
}
