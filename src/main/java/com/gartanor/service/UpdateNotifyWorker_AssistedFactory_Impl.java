/*
 * Adapts UpdateNotifyWorker_Factory to UpdateNotifyWorker_AssistedFactory by forwarding the
 * Context and WorkerParameters, while the delegate supplies UpdateManager and UpdatePreferences.
 * The static helpers wrap a single adapter in a provider that returns it on every get().
 */
package com.gartanor.service;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class UpdateNotifyWorker_AssistedFactory_Impl implements UpdateNotifyWorker_AssistedFactory {
  private final UpdateNotifyWorker_Factory delegateFactory;

  UpdateNotifyWorker_AssistedFactory_Impl(UpdateNotifyWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UpdateNotifyWorker create(Context appContext, WorkerParameters workerParams) {
    // Each call builds a new UpdateNotifyWorker, and no state is kept between calls apart from the
    // delegate.
    return delegateFactory.get(appContext, workerParams);
  }

  public static Provider<UpdateNotifyWorker_AssistedFactory> create(
      UpdateNotifyWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UpdateNotifyWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<UpdateNotifyWorker_AssistedFactory> createFactoryProvider(
      UpdateNotifyWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UpdateNotifyWorker_AssistedFactory_Impl(delegateFactory));
  }
}
