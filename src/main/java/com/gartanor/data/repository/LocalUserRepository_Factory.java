/*
 * Builds LocalUserRepository from local statistics preferences and the home cache. The factory
 * stores the two providers; get() resolves both, statistics first, and passes them to newInstance,
 * which calls the constructor.
 */
package com.gartanor.data.repository;

import com.gartanor.data.local.HomeCachePreferences;
import com.gartanor.data.local.LocalStatsPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalUserRepository_Factory implements Factory<LocalUserRepository> {
  private final Provider<LocalStatsPreferences> statsProvider;

  private final Provider<HomeCachePreferences> homeCacheProvider;

  public LocalUserRepository_Factory(Provider<LocalStatsPreferences> statsProvider,
      Provider<HomeCachePreferences> homeCacheProvider) {
    this.statsProvider = statsProvider;
    this.homeCacheProvider = homeCacheProvider;
  }

  @Override
  public LocalUserRepository get() {
    // The providers are asked on every call, so each call returns a new repository built from
    // whatever instances they return at that moment.
    return newInstance(statsProvider.get(), homeCacheProvider.get());
  }

  public static LocalUserRepository_Factory create(Provider<LocalStatsPreferences> statsProvider,
      Provider<HomeCachePreferences> homeCacheProvider) {
    return new LocalUserRepository_Factory(statsProvider, homeCacheProvider);
  }

  public static LocalUserRepository newInstance(LocalStatsPreferences stats,
      HomeCachePreferences homeCache) {
    return new LocalUserRepository(stats, homeCache);
  }
}
