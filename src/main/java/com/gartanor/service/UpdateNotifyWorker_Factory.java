/*
 * Builds UpdateNotifyWorker instances from a per-call Context and WorkerParameters plus an
 * UpdateManager and UpdatePreferences drawn from two stored providers. get resolves these
 * dependencies, while newInstance only calls the constructor, so callers holding ready-made
 * objects can bypass the providers.
 */
package com.gartanor.service;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.gartanor.data.local.UpdatePreferences;
import com.gartanor.data.update.UpdateManager;

import javax.inject.Provider;

public final class UpdateNotifyWorker_Factory {
  private final Provider<UpdateManager> updateManagerProvider;

  private final Provider<UpdatePreferences> updatePreferencesProvider;

  public UpdateNotifyWorker_Factory(Provider<UpdateManager> updateManagerProvider,
      Provider<UpdatePreferences> updatePreferencesProvider) {
    this.updateManagerProvider = updateManagerProvider;
    this.updatePreferencesProvider = updatePreferencesProvider;
  }

  public UpdateNotifyWorker get(Context appContext, WorkerParameters workerParams) {
    // Both providers are queried on every call, the update manager first and then the preferences,
    // and neither result is cached here.
    return newInstance(appContext, workerParams, updateManagerProvider.get(), updatePreferencesProvider.get());
  }

  public static UpdateNotifyWorker_Factory create(Provider<UpdateManager> updateManagerProvider,
      Provider<UpdatePreferences> updatePreferencesProvider) {
    return new UpdateNotifyWorker_Factory(updateManagerProvider, updatePreferencesProvider);
  }

  /**
   * The argument order must match UpdateNotifyWorker's constructor.
   */
  public static UpdateNotifyWorker newInstance(Context appContext, WorkerParameters workerParams,
      UpdateManager updateManager, UpdatePreferences updatePreferences) {
    return new UpdateNotifyWorker(appContext, workerParams, updateManager, updatePreferences);
  }
}
