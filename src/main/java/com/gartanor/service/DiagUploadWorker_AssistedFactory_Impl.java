/*
 * Implements the assisted factory by delegating to DiagUploadWorker_Factory, which adds the
 * injected DiagSharePreferences to the Context and WorkerParameters passed in at run time.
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
public final class DiagUploadWorker_AssistedFactory_Impl implements DiagUploadWorker_AssistedFactory {
  private final DiagUploadWorker_Factory delegateFactory;

  DiagUploadWorker_AssistedFactory_Impl(DiagUploadWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DiagUploadWorker create(Context context, WorkerParameters parameters) {
    // Each call yields a new worker, with preferences drawn from the delegate's provider.
    return delegateFactory.get(context, parameters);
  }

  public static Provider<DiagUploadWorker_AssistedFactory> create(
      DiagUploadWorker_Factory delegateFactory) {
    // Wraps one Impl in an InstanceFactory, so the returned provider hands out that same Impl on
    // every get(). createFactoryProvider() does the same but returns Dagger's internal Provider
    // type.
    return InstanceFactory.create(new DiagUploadWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<DiagUploadWorker_AssistedFactory> createFactoryProvider(
      DiagUploadWorker_Factory delegateFactory) {
    return InstanceFactory.create(new DiagUploadWorker_AssistedFactory_Impl(delegateFactory));
  }
}
