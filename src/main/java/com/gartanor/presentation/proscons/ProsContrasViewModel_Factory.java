/*
 * Builds ProsContrasViewModel instances for Dagger by holding one Provider for each constructor
 * dependency. get() resolves both providers and passes the results to newInstance, which is the
 * only place the constructor is called. create is the static entry point that wires the providers
 * in.
 */
package com.gartanor.presentation.proscons;

import com.gartanor.data.local.ProsContrasPreferences;
import com.gartanor.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProsContrasViewModel_Factory implements Factory<ProsContrasViewModel> {
  private final Provider<ProsContrasPreferences> prefsProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public ProsContrasViewModel_Factory(Provider<ProsContrasPreferences> prefsProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.prefsProvider = prefsProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ProsContrasViewModel get() {
    // Both providers are asked again on every call, so a new view model is built each time.
    // Whether it shares its preferences and repository with other objects depends on the
    // providers' scopes, not on this factory.
    return newInstance(prefsProvider.get(), userRepositoryProvider.get());
  }

  public static ProsContrasViewModel_Factory create(Provider<ProsContrasPreferences> prefsProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new ProsContrasViewModel_Factory(prefsProvider, userRepositoryProvider);
  }

  public static ProsContrasViewModel newInstance(ProsContrasPreferences prefs,
      UserRepository userRepository) {
    return new ProsContrasViewModel(prefs, userRepository);
  }
}
