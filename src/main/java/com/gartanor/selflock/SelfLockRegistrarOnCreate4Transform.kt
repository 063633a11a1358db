package com.gartanor.selflock

internal fun selfLockRegistrarOnCreate4Transform(
    onboardingDone: Boolean,
    lockInitialized: Boolean,
    setupSealed: Boolean,
) = Triple(onboardingDone, lockInitialized, setupSealed)
