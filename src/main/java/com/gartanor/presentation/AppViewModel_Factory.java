/*
 * Builds AppViewModel objects for the Dagger graph. The factory holds three providers, and each
 * get() draws one value from each provider and passes them to newInstance, which calls the
 * AppViewModel constructor. create() is the static way to wire the providers. newInstance lets a
 * caller that already has all three dependencies skip the providers.
 */
package com.gartanor.presentation;

import com.gartanor.data.activation.ActivationRepository;
import com.gartanor.data.local.ActivationPreferences;
import com.gartanor.data.local.SessionDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppViewModel_Factory implements Factory<AppViewModel> {
  private final Provider<SessionDataStore> sessionProvider;

  private final Provider<ActivationPreferences> activationProvider;

  private final Provider<ActivationRepository> activationRepoProvider;

  public AppViewModel_Factory(Provider<SessionDataStore> sessionProvider,
      Provider<ActivationPreferences> activationProvider,
      Provider<ActivationRepository> activationRepoProvider) {
    this.sessionProvider = sessionProvider;
    this.activationProvider = activationProvider;
    this.activationRepoProvider = activationRepoProvider;
  }

  @Override
  public AppViewModel get() {
    // The providers are read in constructor order: session, activation preferences, then
    // repository. Whether a value is new or shared depends on how that binding is scoped.
    return newInstance(sessionProvider.get(), activationProvider.get(), activationRepoProvider.get());
  }

  public static AppViewModel_Factory create(Provider<SessionDataStore> sessionProvider,
      Provider<ActivationPreferences> activationProvider,
      Provider<ActivationRepository> activationRepoProvider) {
    return new AppViewModel_Factory(sessionProvider, activationProvider, activationRepoProvider);
  }

  public static AppViewModel newInstance(SessionDataStore session,
      ActivationPreferences activation, ActivationRepository activationRepository) {
    return new AppViewModel(session, activation, activationRepository);
  }
}
