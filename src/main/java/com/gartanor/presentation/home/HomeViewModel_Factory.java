/*
 * Creates HomeViewModel objects for Dagger from four dependency providers. The constructor only
 * stores the providers, and nothing is resolved until get() runs. get() asks each provider for a
 * value and hands the results to newInstance, which calls the HomeViewModel constructor. The
 * static create method wraps the same four providers. newInstance also lets callers build a view
 * model from dependencies they already hold.
 */
package com.gartanor.presentation.home;

import com.gartanor.data.local.DiagSharePreferences;
import com.gartanor.data.local.HomeCachePreferences;
import com.gartanor.data.local.ProtectionPreferences;
import com.gartanor.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ProtectionPreferences> protectionPreferencesProvider;

  private final Provider<HomeCachePreferences> homeCacheProvider;

  private final Provider<DiagSharePreferences> diagShareProvider;

  public HomeViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<ProtectionPreferences> protectionPreferencesProvider,
      Provider<HomeCachePreferences> homeCacheProvider,
      Provider<DiagSharePreferences> diagShareProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.protectionPreferencesProvider = protectionPreferencesProvider;
    this.homeCacheProvider = homeCacheProvider;
    this.diagShareProvider = diagShareProvider;
  }

  @Override
  public HomeViewModel get() {
    // Providers are queried on every call, in the order the constructor receives them. Whether two
    // view models share a repository or preference object depends on how each provider is scoped.
    // An exception from any provider stops construction.
    return newInstance(userRepositoryProvider.get(), protectionPreferencesProvider.get(), homeCacheProvider.get(), diagShareProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<ProtectionPreferences> protectionPreferencesProvider,
      Provider<HomeCachePreferences> homeCacheProvider,
      Provider<DiagSharePreferences> diagShareProvider) {
    return new HomeViewModel_Factory(userRepositoryProvider, protectionPreferencesProvider, homeCacheProvider, diagShareProvider);
  }

  public static HomeViewModel newInstance(UserRepository userRepository,
      ProtectionPreferences protectionPreferences, HomeCachePreferences homeCache,
      DiagSharePreferences diagShare) {
    return new HomeViewModel(userRepository, protectionPreferences, homeCache, diagShare);
  }
}
