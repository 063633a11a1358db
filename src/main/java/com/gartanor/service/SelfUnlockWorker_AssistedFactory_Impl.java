/*
 * Adapts SelfUnlockWorker_Factory to SelfUnlockWorker_AssistedFactory, so the caller's Context and
 * WorkerParameters go straight to the delegate, which adds SelfLockPreferences. Both static
 * helpers wrap one adapter in a provider that returns that same adapter each time.
 */
package com.gartanor.service;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SelfUnlockWorker_AssistedFactory_Impl implements SelfUnlockWorker_AssistedFactory {
  private final SelfUnlockWorker_Factory delegateFactory;

  SelfUnlockWorker_AssistedFactory_Impl(SelfUnlockWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SelfUnlockWorker create(Context appContext, WorkerParameters workerParams) {
    // Each call yields a new SelfUnlockWorker, and the adapter keeps no state besides the
    // delegate.
    return delegateFactory.get(appContext, workerParams);
  }

  public static Provider<SelfUnlockWorker_AssistedFactory> create(
      SelfUnlockWorker_Factory delegateFactory) {
    return InstanceFactory.create(new SelfUnlockWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<SelfUnlockWorker_AssistedFactory> createFactoryProvider(
      SelfUnlockWorker_Factory delegateFactory) {
    return InstanceFactory.create(new SelfUnlockWorker_AssistedFactory_Impl(delegateFactory));
  }
}
