/*
 * Builds ActivationRepository instances for Dagger from two providers, one for
 * ActivationPreferences and one for Moshi. create() only stores the providers, so no value is
 * requested until get(). get() then resolves both providers and hands the results to newInstance,
 * which calls the constructor directly.
 */
package com.gartanor.data.activation;

import com.gartanor.data.local.ActivationPreferences;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivationRepository_Factory implements Factory<ActivationRepository> {
  private final Provider<ActivationPreferences> prefsProvider;

  private final Provider<Moshi> moshiProvider;

  public ActivationRepository_Factory(Provider<ActivationPreferences> prefsProvider,
      Provider<Moshi> moshiProvider) {
    this.prefsProvider = prefsProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public ActivationRepository get() {
    // Both providers are read on every call, prefs before moshi, and nothing is cached here, so
    // each get() returns a new repository.
    return newInstance(prefsProvider.get(), moshiProvider.get());
  }

  public static ActivationRepository_Factory create(Provider<ActivationPreferences> prefsProvider,
      Provider<Moshi> moshiProvider) {
    return new ActivationRepository_Factory(prefsProvider, moshiProvider);
  }

  /**
   * Takes ready values rather than providers, so callers that already hold both objects can build
   * a repository without Dagger.
   */
  public static ActivationRepository newInstance(ActivationPreferences prefs, Moshi moshi) {
    return new ActivationRepository(prefs, moshi);
  }
}
