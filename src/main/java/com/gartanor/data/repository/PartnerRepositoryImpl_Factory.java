/*
 * Builds PartnerRepositoryImpl around the remote API: get() obtains the API from the stored
 * provider and passes it to newInstance, which constructs the repository.
 */
package com.gartanor.data.repository;

import com.gartanor.data.remote.GartaNorApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PartnerRepositoryImpl_Factory implements Factory<PartnerRepositoryImpl> {
  private final Provider<GartaNorApi> apiProvider;

  public PartnerRepositoryImpl_Factory(Provider<GartaNorApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PartnerRepositoryImpl get() {
    // Each call constructs a new repository around whatever API instance the provider returns.
    return newInstance(apiProvider.get());
  }

  public static PartnerRepositoryImpl_Factory create(Provider<GartaNorApi> apiProvider) {
    return new PartnerRepositoryImpl_Factory(apiProvider);
  }

  public static PartnerRepositoryImpl newInstance(GartaNorApi api) {
    return new PartnerRepositoryImpl(api);
  }
}
