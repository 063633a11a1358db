/*
 * Re-runs the seal policy whenever the onboarding, armed or sealed flow emits, once all three have
 * emitted at least once.
 */
package com.gartanor.selflock

import android.content.Context
import com.gartanor.data.local.SelfLockPreferences
import com.gartanor.data.local.SessionDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

/**
 * Collects onboarding, arm and seal state and persists the seal change
 * decided by [SelfLockSetupRules.sealUpdate].
 */
internal suspend fun CoroutineScope.watchSetup(
    ctx: Context,
    prefs: SelfLockPreferences,
) = combine(
    SessionDataStore(ctx).onboardingCompleted,
    prefs.armed,
    prefs.setupSealed,
) { done, armed, sealed -> done to (armed to sealed) }
    .collect { (done, armedSealed) ->
        val (armed, sealed) = armedSealed
        val update = SelfLockSetupRules.sealUpdate(done, armed, sealed)
        // Null means no change and writes nothing; for example, arming after onboarding stores
        // true, and the following sealed emission then yields null.
        if (update != null) prefs.setSetupSealed(update)
    }
