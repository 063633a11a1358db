/*
 * Creates PlanViewModel objects for Dagger from providers of plan preferences and the user
 * repository. Each get() resolves both, plan preferences first, and passes them to newInstance,
 * which calls the constructor. create wraps the same providers, and newInstance serves callers
 * that already hold the dependencies.
 */
package com.gartanor.presentation.plan;

import com.gartanor.data.local.PlanPreferences;
import com.gartanor.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlanViewModel_Factory implements Factory<PlanViewModel> {
  private final Provider<PlanPreferences> planPreferencesProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public PlanViewModel_Factory(Provider<PlanPreferences> planPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.planPreferencesProvider = planPreferencesProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public PlanViewModel get() {
    // A fresh view model is made per call, and an exception from either provider aborts it.
    return newInstance(planPreferencesProvider.get(), userRepositoryProvider.get());
  }

  public static PlanViewModel_Factory create(Provider<PlanPreferences> planPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new PlanViewModel_Factory(planPreferencesProvider, userRepositoryProvider);
  }

  public static PlanViewModel newInstance(PlanPreferences planPreferences,
      UserRepository userRepository) {
    return new PlanViewModel(planPreferences, userRepository);
  }
}
