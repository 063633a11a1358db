/*
 * Builds SubscriptionRepositoryImpl from the remote API; create() and the constructor only store
 * the provider, and get() resolves it before delegating to newInstance.
 */
package com.gartanor.data.repository;

import com.gartanor.data.remote.GartaNorApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionRepositoryImpl_Factory implements Factory<SubscriptionRepositoryImpl> {
  private final Provider<GartaNorApi> apiProvider;

  public SubscriptionRepositoryImpl_Factory(Provider<GartaNorApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public SubscriptionRepositoryImpl get() {
    // A provider failure propagates before any repository exists; otherwise each call returns a
    // new one.
    return newInstance(apiProvider.get());
  }

  public static SubscriptionRepositoryImpl_Factory create(Provider<GartaNorApi> apiProvider) {
    return new SubscriptionRepositoryImpl_Factory(apiProvider);
  }

  public static SubscriptionRepositoryImpl newInstance(GartaNorApi api) {
    return new SubscriptionRepositoryImpl(api);
  }
}
