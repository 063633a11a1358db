/*
 * Implements the assisted factory by delegating to DisableProtectionWorker_Factory, which adds the
 * injected ProtectionPreferences to the Context and WorkerParameters passed in at run time.
 */
package com.gartanor.service;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DisableProtectionWorker_AssistedFactory_Impl implements DisableProtectionWorker_AssistedFactory {
  private final DisableProtectionWorker_Factory delegateFactory;

  DisableProtectionWorker_AssistedFactory_Impl(DisableProtectionWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DisableProtectionWorker create(Context context, WorkerParameters parameters) {
    // Each call yields a new worker, with preferences drawn from the delegate's provider.
    return delegateFactory.get(context, parameters);
  }

  public static Provider<DisableProtectionWorker_AssistedFactory> create(
      DisableProtectionWorker_Factory delegateFactory) {
    // Wraps one Impl in an InstanceFactory, so the returned provider hands out that same Impl on
    // every get(). createFactoryProvider() does the same but returns Dagger's internal Provider
    // type.
    return InstanceFactory.create(new DisableProtectionWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<DisableProtectionWorker_AssistedFactory> createFactoryProvider(
      DisableProtectionWorker_Factory delegateFactory) {
    return InstanceFactory.create(new DisableProtectionWorker_AssistedFactory_Impl(delegateFactory));
  }
}
