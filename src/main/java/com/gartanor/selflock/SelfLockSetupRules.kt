package com.gartanor.selflock

/**
 * Pure policy for the one-time setup seal (see SelfLockPreferences.setupSealed).
 */
object SelfLockSetupRules {

    /** setupSealed transition: true = seal upon armed+onboarding; false = clear; null = unchanged. */
    fun sealUpdate(onboardingDone: Boolean, armed: Boolean, sealed: Boolean): Boolean? = when {
        // Seal at most once: requires armed and onboarding done, and not yet sealed.
        armed && onboardingDone && !sealed -> true
        // Disarming clears the seal regardless of onboarding state.
        !armed && sealed -> false
        else -> null
    }

    /** Whether the core setup counts as done: onboarding finished, or armed and sealed. */
    fun setupDone(onboardingDone: Boolean, armed: Boolean, sealed: Boolean): Boolean =
        onboardingDone || (armed && sealed)
}
