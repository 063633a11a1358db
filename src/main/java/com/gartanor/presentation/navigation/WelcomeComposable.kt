/*
 * Shows WelcomeScreen for a navigation destination, but instead of going back, its callback pushes
 * the "onboarding_why" route onto the back stack.
 */
package com.gartanor.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.gartanor.presentation.onboarding.WelcomeScreen

internal class WelcomeComposable(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // The route string must match a destination in the controller's graph or navigate throws;
        // remembering keeps one lambda per controller.
        val onBegin: () -> Unit = remember(navController) {
            { navController.navigate("onboarding_why") }
        }
        WelcomeScreen(onBegin)
    }
}
