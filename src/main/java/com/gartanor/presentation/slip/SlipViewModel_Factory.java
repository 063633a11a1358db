/*
 * Builds SlipViewModel instances for Dagger from a UserRepository and a SlipHistoryPreferences.
 * get() is the injection path: it draws both values from their providers and hands them to
 * newInstance(), which calls the constructor. newInstance() can also be called directly with
 * dependencies already in hand, and create() only wraps the two providers.
 */
package com.gartanor.presentation.slip;

import com.gartanor.data.local.SlipHistoryPreferences;
import com.gartanor.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SlipViewModel_Factory implements Factory<SlipViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SlipHistoryPreferences> slipHistoryProvider;

  public SlipViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<SlipHistoryPreferences> slipHistoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.slipHistoryProvider = slipHistoryProvider;
  }

  @Override
  public SlipViewModel get() {
    // Both providers are asked anew on each call, user repository first, so every get() returns a
    // new view model.
    return newInstance(userRepositoryProvider.get(), slipHistoryProvider.get());
  }

  public static SlipViewModel_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<SlipHistoryPreferences> slipHistoryProvider) {
    return new SlipViewModel_Factory(userRepositoryProvider, slipHistoryProvider);
  }

  public static SlipViewModel newInstance(UserRepository userRepository,
      SlipHistoryPreferences slipHistory) {
    return new SlipViewModel(userRepository, slipHistory);
  }
}
