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
        composable(Routes.ACTIVATION) { ActivationComposable(navController)(this, it) }
        composable(Routes.ONBOARDING_WELCOME) { WelcomeComposable(navController)(this, it) }
        composable(Routes.ONBOARDING_WHY) { OnboardingWhyComposable(navController)(this, it) }
        composable(Routes.ONBOARDING_USAGE) { UsageAccessComposable(totalOnboardingSteps, navController)(this, it) }
        composable(Routes.ONBOARDING_OVERLAY) { OverlayComposable(totalOnboardingSteps, navController)(this, it) }
        composable(Routes.ONBOARDING_ACCESSIBILITY) { AccessibilityComposable(totalOnboardingSteps, navController)(this, it) }
        composable(Routes.ONBOARDING_DEVICE_ADMIN) { DeviceAdminComposable(totalOnboardingSteps, navController)(this, it) }
        composable(Routes.ONBOARDING_BATTERY) { BatteryComposable(totalOnboardingSteps, navController)(this, it) }
        composable(Routes.ONBOARDING_PARTNER) { OnboardingPartnerComposable(totalOnboardingSteps, navController)(this, it) }
        composable(Routes.HOME) { HomeComposable(navController)(this, it) }
        composable(Routes.SETTINGS) { SettingsComposable(navController)(this, it) }
        composable(Routes.PARTNER) { PartnerManageComposable(navController)(this, it) }
        composable(Routes.STATS) { StatsComposable(navController)(this, it) }
        composable(Routes.MY_WHY) { WhyComposable(navController)(this, it) }
        composable(Routes.LEARN) { LearnComposable(navController)(this, it) }
        composable(Routes.PLAN) { PlanComposable(navController)(this, it) }
        composable(Routes.CUIDA) { CuidaComposable(navController)(this, it) }
        composable(Routes.DIARY) { DiaryComposable(navController)(this, it) }
        composable(Routes.MENTE) { MenteClaraComposable(navController)(this, it) }
        composable(Routes.PROSCONS) { ProsContrasComposable(navController)(this, it) }
        composable(Routes.RETO) { RetoComposable(navController)(this, it) }
        composable(Routes.REPORT) { FeedbackComposable(navController)(this, it) }
        composable(Routes.SLIP) { SlipComposable(navController)(this, it) }
        composable(Routes.PROTECTION) { ProtectionComposable(navController)(this, it) }
    }
}
