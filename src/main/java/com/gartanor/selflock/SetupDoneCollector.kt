/*
 * Receives each (onboarding, armed, sealed) triple that the registrar combines from its preference
 * flows. It publishes the derived setup-done flag to SelfLock, then persists the seal only when
 * the setup rules ask for a change.
 */
package com.gartanor.selflock

import android.util.Log

import com.gartanor.data.local.SelfLockPreferences

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

private const val TAG = "SelfLockGuard"

internal class SetupDoneCollector(
    private val scope: CoroutineScope,
    private val prefs: SelfLockPreferences,
) : FlowCollector<Triple<Boolean, Boolean, Boolean>> {
    override suspend fun emit(
        value: Triple<Boolean, Boolean, Boolean>,
    ) {
        val onboardingDone = value.first
        val armed = value.second
        val setupSealed = value.third
        // Recomputed from all three flags on every emission, so SelfLock.setupDone follows the
        // latest combination.
        val setupDone = SelfLockSetupRules.setupDone(
            onboardingDone,
            armed,
            setupSealed,
        )
        SelfLock.setupDone = setupDone
        // A null result leaves the seal as it is; a failed write is swallowed so collection
        // continues.
        SelfLockSetupRules.sealUpdate(
            onboardingDone,
            armed,
            setupSealed,
        )?.let { sealed -> runCatching { prefs.setSetupSealed(sealed) } }
        Log.i(TAG, "setupDone=$setupDone onboarding=$onboardingDone sealed=$setupSealed")
    }
}
