/*
 * Builds ProtectionViewModel instances for Dagger from five dependencies: an Android Context, two
 * preference stores, and the user and partner repositories. Each dependency is held as a Provider
 * and resolved only when get() runs. newInstance then passes the five values to the constructor in
 * a fixed order. create does the same wiring as the public constructor and is the static form
 * callers use.
 */
package com.gartanor.presentation.protection;

import android.content.Context;

import com.gartanor.data.local.ProtectionPreferences;
import com.gartanor.data.local.SelfLockPreferences;
import com.gartanor.domain.repository.PartnerRepository;
import com.gartanor.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProtectionViewModel_Factory implements Factory<ProtectionViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ProtectionPreferences> prefsProvider;

  private final Provider<SelfLockPreferences> selfLockProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<PartnerRepository> partnerRepositoryProvider;

  public ProtectionViewModel_Factory(Provider<Context> contextProvider,
      Provider<ProtectionPreferences> prefsProvider,
      Provider<SelfLockPreferences> selfLockProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PartnerRepository> partnerRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
    this.selfLockProvider = selfLockProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.partnerRepositoryProvider = partnerRepositoryProvider;
  }

  @Override
  public ProtectionViewModel get() {
    // The providers are called left to right in constructor order, and a new view model is built
    // on every call. A failure in any provider therefore surfaces here, when the view model is
    // requested, not when the factory is made.
    return newInstance(contextProvider.get(), prefsProvider.get(), selfLockProvider.get(), userRepositoryProvider.get(), partnerRepositoryProvider.get());
  }

  public static ProtectionViewModel_Factory create(Provider<Context> contextProvider,
      Provider<ProtectionPreferences> prefsProvider,
      Provider<SelfLockPreferences> selfLockProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<PartnerRepository> partnerRepositoryProvider) {
    return new ProtectionViewModel_Factory(contextProvider, prefsProvider, selfLockProvider, userRepositoryProvider, partnerRepositoryProvider);
  }

  /**
   * Lets a caller build the view model from values it already holds, bypassing the providers; the
   * argument order must match the ProtectionViewModel constructor.
   */
  public static ProtectionViewModel newInstance(Context context, ProtectionPreferences prefs,
      SelfLockPreferences selfLock, UserRepository userRepository,
      PartnerRepository partnerRepository) {
    return new ProtectionViewModel(context, prefs, selfLock, userRepository, partnerRepository);
  }
}
