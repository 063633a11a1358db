/*
 * Builds UserRepositoryImpl from the remote API and the home cache preferences. Like the other
 * repository factories here, it holds providers and resolves them only inside get(), then forwards
 * the instances to newInstance.
 */
package com.gartanor.data.repository;

import com.gartanor.data.local.HomeCachePreferences;
import com.gartanor.data.remote.GartaNorApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepositoryImpl_Factory implements Factory<UserRepositoryImpl> {
  private final Provider<GartaNorApi> apiProvider;

  private final Provider<HomeCachePreferences> homeCacheProvider;

  public UserRepositoryImpl_Factory(Provider<GartaNorApi> apiProvider,
      Provider<HomeCachePreferences> homeCacheProvider) {
    this.apiProvider = apiProvider;
    this.homeCacheProvider = homeCacheProvider;
  }

  @Override
  public UserRepositoryImpl get() {
    // The API is resolved before the home cache; each call produces a separate repository.
    return newInstance(apiProvider.get(), homeCacheProvider.get());
  }

  public static UserRepositoryImpl_Factory create(Provider<GartaNorApi> apiProvider,
      Provider<HomeCachePreferences> homeCacheProvider) {
    return new UserRepositoryImpl_Factory(apiProvider, homeCacheProvider);
  }

  public static UserRepositoryImpl newInstance(GartaNorApi api,
      HomeCachePreferences homeCache) {
    // Callers with both instances already at hand can skip the providers.
    return new UserRepositoryImpl(api, homeCache);
  }
}
