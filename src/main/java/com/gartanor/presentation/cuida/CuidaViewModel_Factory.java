/*
 * Creates CuidaViewModel objects for the Dagger graph from a single CuidaPreferences provider.
 * get() reads the provider and delegates to newInstance, which calls the constructor. create()
 * wires the provider, and newInstance serves callers that already hold the preferences.
 */
package com.gartanor.presentation.cuida;

import com.gartanor.data.local.CuidaPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CuidaViewModel_Factory implements Factory<CuidaViewModel> {
  private final Provider<CuidaPreferences> cuidaPreferencesProvider;

  public CuidaViewModel_Factory(Provider<CuidaPreferences> cuidaPreferencesProvider) {
    this.cuidaPreferencesProvider = cuidaPreferencesProvider;
  }

  @Override
  public CuidaViewModel get() {
    // Every get() builds a new CuidaViewModel. Only the preferences object may be shared,
    // depending on its binding.
    return newInstance(cuidaPreferencesProvider.get());
  }

  public static CuidaViewModel_Factory create(
      Provider<CuidaPreferences> cuidaPreferencesProvider) {
    return new CuidaViewModel_Factory(cuidaPreferencesProvider);
  }

  public static CuidaViewModel newInstance(CuidaPreferences cuidaPreferences) {
    return new CuidaViewModel(cuidaPreferences);
  }
}
