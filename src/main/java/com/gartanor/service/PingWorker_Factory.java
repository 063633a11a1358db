/*
 * Builds PingWorker instances from two per-call arguments plus a UserRepository taken from a
 * provider held since construction.
 */
package com.gartanor.service;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.gartanor.domain.repository.UserRepository;

import javax.inject.Provider;

public final class PingWorker_Factory {
  private final Provider<UserRepository> userRepositoryProvider;

  public PingWorker_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public PingWorker get(Context appContext, WorkerParameters workerParams) {
    // The repository is requested from the provider on every call and not cached here, so whether
    // workers share one instance depends on how that provider is bound.
    return newInstance(appContext, workerParams, userRepositoryProvider.get());
  }

  public static PingWorker_Factory create(Provider<UserRepository> userRepositoryProvider) {
    return new PingWorker_Factory(userRepositoryProvider);
  }

  public static PingWorker newInstance(Context appContext, WorkerParameters workerParams,
      UserRepository userRepository) {
    return new PingWorker(appContext, workerParams, userRepository);
  }
}
