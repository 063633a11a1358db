/*
 * Builds LocalPartnerRepository from a PartnerPreferences store: get() resolves the preferences
 * from its provider and forwards them to newInstance, which calls the constructor directly.
 */
package com.gartanor.data.repository;

import com.gartanor.data.local.PartnerPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalPartnerRepository_Factory implements Factory<LocalPartnerRepository> {
  private final Provider<PartnerPreferences> prefsProvider;

  public LocalPartnerRepository_Factory(Provider<PartnerPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public LocalPartnerRepository get() {
    // The provider is resolved on each call, so each call yields a separate repository.
    return newInstance(prefsProvider.get());
  }

  public static LocalPartnerRepository_Factory create(
      Provider<PartnerPreferences> prefsProvider) {
    return new LocalPartnerRepository_Factory(prefsProvider);
  }

  public static LocalPartnerRepository newInstance(PartnerPreferences prefs) {
    return new LocalPartnerRepository(prefs);
  }
}
