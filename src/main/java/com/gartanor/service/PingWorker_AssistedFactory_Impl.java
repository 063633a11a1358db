/*
 * Adapts a PingWorker_Factory to the PingWorker_AssistedFactory interface, and can wrap one
 * adapter in a provider that returns that same adapter on every get().
 */
package com.gartanor.service;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class PingWorker_AssistedFactory_Impl implements PingWorker_AssistedFactory {
  private final PingWorker_Factory delegateFactory;

  PingWorker_AssistedFactory_Impl(PingWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PingWorker create(Context appContext, WorkerParameters workerParams) {
    // Both arguments pass through unchanged and the delegate adds the UserRepository, so each call
    // builds a new PingWorker.
    return delegateFactory.get(appContext, workerParams);
  }

  public static Provider<PingWorker_AssistedFactory> create(PingWorker_Factory delegateFactory) {
    return InstanceFactory.create(new PingWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Gives the same result as create and differs only in the provider type it returns.
   */
  public static dagger.internal.Provider<PingWorker_AssistedFactory> createFactoryProvider(
      PingWorker_Factory delegateFactory) {
    return InstanceFactory.create(new PingWorker_AssistedFactory_Impl(delegateFactory));
  }
}
