/*
 * Creates OnboardingViewModel objects for Dagger from five providers: an Android Context, partner
 * and user repositories, a session store and protection preferences. The fields hold the providers
 * untouched until get() runs. Then each provider is resolved and the results go to newInstance,
 * which calls the view model constructor. create builds a factory from the same providers, and
 * newInstance can be used directly when dependencies are already at hand.
 */
package com.gartanor.presentation.onboarding;

import android.content.Context;

import com.gartanor.data.local.ProtectionPreferences;
import com.gartanor.data.local.SessionDataStore;
import com.gartanor.domain.repository.PartnerRepository;
import com.gartanor.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<PartnerRepository> partnerRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SessionDataStore> sessionProvider;

  private final Provider<ProtectionPreferences> protectionPreferencesProvider;

  public OnboardingViewModel_Factory(Provider<Context> contextProvider,
      Provider<PartnerRepository> partnerRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<SessionDataStore> sessionProvider,
      Provider<ProtectionPreferences> protectionPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.partnerRepositoryProvider = partnerRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.sessionProvider = sessionProvider;
    this.protectionPreferencesProvider = protectionPreferencesProvider;
  }

  @Override
  public OnboardingViewModel get() {
    // Resolution happens in constructor-parameter order on each call, so every new view model gets
    // whatever instances the providers return at that moment. A provider that throws leaves no
    // view model built.
    return newInstance(contextProvider.get(), partnerRepositoryProvider.get(), userRepositoryProvider.get(), sessionProvider.get(), protectionPreferencesProvider.get());
  }

  public static OnboardingViewModel_Factory create(Provider<Context> contextProvider,
      Provider<PartnerRepository> partnerRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<SessionDataStore> sessionProvider,
      Provider<ProtectionPreferences> protectionPreferencesProvider) {
    return new OnboardingViewModel_Factory(contextProvider, partnerRepositoryProvider, userRepositoryProvider, sessionProvider, protectionPreferencesProvider);
  }

  /**
   * Argument order must match OnboardingViewModel's constructor, since get() passes values in
   * these same positions.
   */
  public static OnboardingViewModel newInstance(Context context,
      PartnerRepository partnerRepository, UserRepository userRepository, SessionDataStore session,
      ProtectionPreferences protectionPreferences) {
    return new OnboardingViewModel(context, partnerRepository, userRepository, session, protectionPreferences);
  }
}
