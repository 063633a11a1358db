/*
 * Builds WhyViewModel instances for Dagger from three providers: an Android Context,
 * WhyPreferences and a UserRepository. get() draws one value from each and hands them to
 * newInstance(), which calls the constructor; create() only wraps the providers. The argument
 * order of newInstance() must match the constructor's parameters, with context first.
 */
package com.gartanor.presentation.why;

import android.content.Context;

import com.gartanor.data.local.WhyPreferences;
import com.gartanor.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WhyViewModel_Factory implements Factory<WhyViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<WhyPreferences> whyPreferencesProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public WhyViewModel_Factory(Provider<Context> contextProvider,
      Provider<WhyPreferences> whyPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.whyPreferencesProvider = whyPreferencesProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public WhyViewModel get() {
    // Providers are read left to right, context, then preferences, then repository, once per call,
    // so each call builds a new view model.
    return newInstance(contextProvider.get(), whyPreferencesProvider.get(), userRepositoryProvider.get());
  }

  public static WhyViewModel_Factory create(Provider<Context> contextProvider,
      Provider<WhyPreferences> whyPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new WhyViewModel_Factory(contextProvider, whyPreferencesProvider, userRepositoryProvider);
  }

  public static WhyViewModel newInstance(Context context, WhyPreferences whyPreferences,
      UserRepository userRepository) {
    return new WhyViewModel(context, whyPreferences, userRepository);
  }
}
