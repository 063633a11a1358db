/*
 * Builds SelfUnlockWorker instances by combining the per-call Context and WorkerParameters with
 * SelfLockPreferences taken from a stored provider.
 */
package com.gartanor.service;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.gartanor.data.local.SelfLockPreferences;

import javax.inject.Provider;

public final class SelfUnlockWorker_Factory {
  private final Provider<SelfLockPreferences> prefsProvider;

  public SelfUnlockWorker_Factory(Provider<SelfLockPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public SelfUnlockWorker get(Context appContext, WorkerParameters workerParams) {
    // The preferences are fetched from the provider on each call rather than cached here, so
    // whether workers share them follows the provider's binding.
    return newInstance(appContext, workerParams, prefsProvider.get());
  }

  public static SelfUnlockWorker_Factory create(Provider<SelfLockPreferences> prefsProvider) {
    return new SelfUnlockWorker_Factory(prefsProvider);
  }

  /**
   * Calls the constructor directly, with no provider involved.
   */
  public static SelfUnlockWorker newInstance(Context appContext, WorkerParameters workerParams,
      SelfLockPreferences prefs) {
    return new SelfUnlockWorker(appContext, workerParams, prefs);
  }
}
