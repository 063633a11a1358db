/*
 * Builds StatsViewModel instances for Dagger from a single UserRepository provider. get() draws a
 * repository and constructs the view model, newInstance() constructs from a repository already in
 * hand, and create() wraps the provider.
 */
package com.gartanor.presentation.stats;

import com.gartanor.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StatsViewModel_Factory implements Factory<StatsViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  public StatsViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public StatsViewModel get() {
    // Calls the provider once per call, so each get() returns a new view model.
    return newInstance(userRepositoryProvider.get());
  }

  public static StatsViewModel_Factory create(Provider<UserRepository> userRepositoryProvider) {
    return new StatsViewModel_Factory(userRepositoryProvider);
  }

  public static StatsViewModel newInstance(UserRepository userRepository) {
    return new StatsViewModel(userRepository);
  }
}
