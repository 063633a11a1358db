/*
 * Renders SlipScreen as a destination with a back callback and a done callback that returns to
 * home.
 */
package com.gartanor.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.gartanor.presentation.slip.SlipScreen

internal class SlipComposable(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        SlipScreen(
            onBack = { navController.popBackStack() },
            onDone = { navController.navigate("home") { popUpTo("home") { inclusive = true } } }
        )
    }
}
