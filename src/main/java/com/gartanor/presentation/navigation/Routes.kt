package com.gartanor.presentation.navigation

object Routes {
    const val SLIP = "slip"
    const val HOME = "home"
    const val REPORT = "report"
    const val PLAN = "plan"
    const val STATS = "stats"
    const val RETO = "reto"
    const val MY_WHY = "my_why"
    const val SETTINGS = "settings"

    const val ACTIVATION = "activation"
    const val PROTECTION = "protection"
    const val PARTNER = "partner"
    const val DIARY = "diary"
    const val PROSCONS = "proscons"
    const val LEARN = "learn"

    const val MENTE = "mente"
    const val CUIDA = "cuida"

    // Onboarding: rutas secuenciales
    const val ONBOARDING_WELCOME = "onboarding_welcome"
    const val ONBOARDING_USAGE = "onboarding_usage"
    const val ONBOARDING_WHY = "onboarding_why"
    const val ONBOARDING_OVERLAY = "onboarding_overlay"
    const val ONBOARDING_ACCESSIBILITY = "onboarding_accessibility"
    const val ONBOARDING_DEVICE_ADMIN = "onboarding_device_admin"
    const val ONBOARDING_BATTERY = "onboarding_battery"
    const val ONBOARDING_PARTNER = "onboarding_partner"
}
