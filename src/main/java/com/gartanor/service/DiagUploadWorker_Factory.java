/*
 * Constructs DiagUploadWorker by combining run-time worker arguments with an injected
 * DiagSharePreferences. get() takes the context and parameters, draws the preferences from the
 * provider and calls newInstance(); create() wraps the provider.
 */
package com.gartanor.service;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.gartanor.data.local.DiagSharePreferences;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DiagUploadWorker_Factory {
  private final Provider<DiagSharePreferences> prefsProvider;

  public DiagUploadWorker_Factory(Provider<DiagSharePreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  public DiagUploadWorker get(Context context, WorkerParameters workerParams) {
    // Preferences are fetched on each call; newInstance() keeps the constructor's order of
    // context, params, then prefs.
    return newInstance(context, workerParams, prefsProvider.get());
  }

  public static DiagUploadWorker_Factory create(
      Provider<DiagSharePreferences> prefsProvider) {
    return new DiagUploadWorker_Factory(prefsProvider);
  }

  public static DiagUploadWorker newInstance(Context context, WorkerParameters workerParams,
      DiagSharePreferences prefs) {
    return new DiagUploadWorker(context, workerParams, prefs);
  }
}
