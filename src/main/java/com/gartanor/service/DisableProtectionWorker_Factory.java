/*
 * Constructs DisableProtectionWorker by combining run-time worker arguments with an injected
 * ProtectionPreferences. get() takes the context and parameters, draws the preferences from the
 * provider and calls newInstance(); create() only wraps the provider.
 */
package com.gartanor.service;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.gartanor.data.local.ProtectionPreferences;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DisableProtectionWorker_Factory {
  private final Provider<ProtectionPreferences> prefsProvider;

  public DisableProtectionWorker_Factory(Provider<ProtectionPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public DisableProtectionWorker get(Context context, WorkerParameters workerParams) {
    // Preferences are fetched on each call; newInstance() keeps the constructor's order of
    // context, params, then prefs.
    return newInstance(context, workerParams, prefsProvider.get());
  }

  public static DisableProtectionWorker_Factory create(
      Provider<ProtectionPreferences> prefsProvider) {
    return new DisableProtectionWorker_Factory(prefsProvider);
  }

  public static DisableProtectionWorker newInstance(Context context, WorkerParameters workerParams,
      ProtectionPreferences prefs) {
    return new DisableProtectionWorker(context, workerParams, prefs);
  }
}
