/*
 * Builds RetoViewModel instances for Dagger from a RetoPreferences store and the user repository,
 * each held behind a Provider. get() resolves both providers and forwards the values to
 * newInstance, the single call site of the constructor. create is the static way to wire the two
 * providers in.
 */
package com.gartanor.presentation.reto;

import com.gartanor.data.local.RetoPreferences;
import com.gartanor.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RetoViewModel_Factory implements Factory<RetoViewModel> {
  private final Provider<RetoPreferences> retoPreferencesProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public RetoViewModel_Factory(Provider<RetoPreferences> retoPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.retoPreferencesProvider = retoPreferencesProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public RetoViewModel get() {
    // Both providers are resolved on every call, so each call yields a fresh view model. Any
    // exception from a provider propagates before the constructor runs.
    return newInstance(retoPreferencesProvider.get(), userRepositoryProvider.get());
  }

  public static RetoViewModel_Factory create(Provider<RetoPreferences> retoPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new RetoViewModel_Factory(retoPreferencesProvider, userRepositoryProvider);
  }

  public static RetoViewModel newInstance(RetoPreferences retoPreferences,
      UserRepository userRepository) {
    return new RetoViewModel(retoPreferences, userRepository);
  }
}
