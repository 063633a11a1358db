/*
 * Creates OnboardingWhyViewModel objects for Dagger from two providers, why preferences and the
 * user repository. On each call, get() resolves both in that order and passes them to newInstance,
 * which calls the constructor. create wraps the same two providers, and newInstance also serves
 * callers holding ready dependencies.
 */
package com.gartanor.presentation.onboarding;

import com.gartanor.data.local.WhyPreferences;
import com.gartanor.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingWhyViewModel_Factory implements Factory<OnboardingWhyViewModel> {
  private final Provider<WhyPreferences> whyPreferencesProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public OnboardingWhyViewModel_Factory(Provider<WhyPreferences> whyPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.whyPreferencesProvider = whyPreferencesProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public OnboardingWhyViewModel get() {
    // A new view model is built per call, and any instances it shares with others come from how
    // the providers are scoped.
    return newInstance(whyPreferencesProvider.get(), userRepositoryProvider.get());
  }

  public static OnboardingWhyViewModel_Factory create(
      Provider<WhyPreferences> whyPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new OnboardingWhyViewModel_Factory(whyPreferencesProvider, userRepositoryProvider);
  }

  public static OnboardingWhyViewModel newInstance(WhyPreferences whyPreferences,
      UserRepository userRepository) {
    return new OnboardingWhyViewModel(whyPreferences, userRepository);
  }
}
