package com.gartanor.presentation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.gartanor.BuildConfig
import com.gartanor.presentation.AppViewModel
import com.gartanor.presentation.StartState
import com.gartanor.presentation.common.LoadingScreen

/** App root: picks the start destination from [AppViewModel.startState] and hosts every route. */
@Composable
fun CleanStreakApp(appViewModel: AppViewModel = hiltViewModel()) {
    val startState by appViewModel.startState.collectAsStateWithLifecycle()
    val navController: NavHostController = rememberNavController()
    // Device admin is a step of its own only in self-lock builds
    val totalOnboardingSteps = if (BuildConfig.SELF_LOCK) 6 else 5

    val start = when (startState) {
        StartState.Loading -> {
            LoadingScreen()
            return
        }
        StartState.Activation -> Routes.ACTIVATION
        StartState.Onboarding -> Routes.ONBOARDING_WELCOME
        StartState.Home -> Routes.HOME
    }

    NavHost(navController = navController, startDestination = start) {
        composable(Routes.ACTIVATION) { CleanStreakNavHostCleanStreakAppClosure1x1x1x1(navController)(this, it) }
        composable(Routes.ONBOARDING_WELCOME) { CleanStreakNavHostCleanStreakAppClosure1x1x1x2(navController)(this, it) }
        composable(Routes.ONBOARDING_WHY) { OnboardingWhyComposable(navController)(this, it) }
        composable(Routes.ONBOARDING_USAGE) { UsageAccessComposable(totalOnboardingSteps, navController)(this, it) }
        composable(Routes.ONBOARDING_OVERLAY) { CleanStreakNavHostCleanStreakAppClosure1x1x1x5(totalOnboardingSteps, navController)(this, it) }
        composable(Routes.ONBOARDING_ACCESSIBILITY) { CleanStreakNavHostCleanStreakAppClosure1x1x1x6(totalOnboardingSteps, navController)(this, it) }
        composable(Routes.ONBOARDING_DEVICE_ADMIN) { CleanStreakNavHostCleanStreakAppClosure1x1x1x7(totalOnboardingSteps, navController)(this, it) }
        composable(Routes.ONBOARDING_BATTERY) { CleanStreakNavHostCleanStreakAppClosure1x1x1x8(totalOnboardingSteps, navController)(this, it) }
        composable(Routes.ONBOARDING_PARTNER) { CleanStreakNavHostCleanStreakAppClosure1x1x1x9(totalOnboardingSteps, navController)(this, it) }
        composable(Routes.HOME) { CleanStreakNavHostCleanStreakAppClosure1x1x1x10(navController)(this, it) }
        composable(Routes.SETTINGS) { SettingsComposable(navController)(this, it) }
        composable(Routes.PARTNER) { CleanStreakNavHostCleanStreakAppClosure1x1x1x12(navController)(this, it) }
        composable(Routes.STATS) { CleanStreakNavHostCleanStreakAppClosure1x1x1x13(navController)(this, it) }
        composable(Routes.MY_WHY) { CleanStreakNavHostCleanStreakAppClosure1x1x1x14(navController)(this, it) }
        composable(Routes.LEARN) { CleanStreakNavHostCleanStreakAppClosure1x1x1x15(navController)(this, it) }
        composable(Routes.PLAN) { CleanStreakNavHostCleanStreakAppClosure1x1x1x16(navController)(this, it) }
        composable(Routes.CUIDA) { CleanStreakNavHostCleanStreakAppClosure1x1x1x17(navController)(this, it) }
        composable(Routes.DIARY) { CleanStreakNavHostCleanStreakAppClosure1x1x1x18(navController)(this, it) }
        composable(Routes.MENTE) { CleanStreakNavHostCleanStreakAppClosure1x1x1x19(navController)(this, it) }
        composable(Routes.PROSCONS) { CleanStreakNavHostCleanStreakAppClosure1x1x1x20(navController)(this, it) }
        composable(Routes.RETO) { RetoComposable(navController)(this, it) }
        composable(Routes.REPORT) { FeedbackComposable(navController)(this, it) }
        composable(Routes.SLIP) { SlipComposable(navController)(this, it) }
        composable(Routes.PROTECTION) { ProtectionComposable(navController)(this, it) }
    }
}
