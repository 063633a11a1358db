package com.gartanor.selflock

internal fun setupFlags(
    onboardingDone: Boolean,
    armed: Boolean,
    setupSealed: Boolean,
) = Triple(onboardingDone, armed, setupSealed)
