package com.gartanor.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.gartanor.presentation.activation.ActivationScreen

internal class ActivationComposable(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Once activated, continue where the user left off; activation leaves the back stack
        ActivationScreen(onActivated = { onboardingDone ->
            navController.navigate(if (onboardingDone) "home" else "onboarding_welcome") {
                popUpTo("activation") { inclusive = true }
            }
        })
    }
}
