package com.gartanor;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GartaNorApp_MembersInjector implements MembersInjector<GartaNorApp> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public GartaNorApp_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<GartaNorApp> create(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new GartaNorApp_MembersInjector(workerFactoryProvider);
  }

  @Override
  public void injectMembers(GartaNorApp instance) {
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  public static void injectWorkerFactory(GartaNorApp instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
