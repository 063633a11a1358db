package com.gartanor.presentation.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.gartanor.presentation.protection.ProtectionScreen

internal class ProtectionComposable(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        ProtectionScreen(onBack = { navController.popBackStack() })
    }
}
