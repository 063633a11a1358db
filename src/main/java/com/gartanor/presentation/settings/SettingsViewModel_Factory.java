/*
 * Builds SettingsViewModel instances for Dagger from sixteen dependencies: the auth and user
 * repositories plus fourteen local preference stores. The factory stores one Provider for each
 * dependency. Each get() call resolves all sixteen and hands them to newInstance, the single call
 * site of the constructor. The values are passed by position, so the order in the constructor,
 * create, get and newInstance has to stay aligned. All sixteen parameter types are distinct, so a
 * misaligned position fails to compile rather than silently passing the wrong store.
 */
package com.gartanor.presentation.settings;

import com.gartanor.data.local.CopingPreferences;
import com.gartanor.data.local.CuidaPreferences;
import com.gartanor.data.local.DiagSharePreferences;
import com.gartanor.data.local.DiaryPreferences;
import com.gartanor.data.local.GamePreferences;
import com.gartanor.data.local.HomeCachePreferences;
import com.gartanor.data.local.LocalStatsPreferences;
import com.gartanor.data.local.PartnerPreferences;
import com.gartanor.data.local.PlanPreferences;
import com.gartanor.data.local.ProsContrasPreferences;
import com.gartanor.data.local.RetoPreferences;
import com.gartanor.data.local.SelfLockPreferences;
import com.gartanor.data.local.SlipHistoryPreferences;
import com.gartanor.data.local.WhyPreferences;
import com.gartanor.domain.repository.AuthRepository;
import com.gartanor.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * The fields follow the same order as the SettingsViewModel constructor parameters, which keeps
   * the positional call in get easy to check against it.
   */
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<HomeCachePreferences> homeCacheProvider;

  /**
   * The field is named statsProvider but supplies LocalStatsPreferences. Like homeCacheProvider,
   * diagShareProvider and selfLockProvider, its shorter name is matched to its newInstance
   * parameter by type, not by name.
   */
  private final Provider<LocalStatsPreferences> statsProvider;

  private final Provider<PartnerPreferences> partnerPreferencesProvider;

  private final Provider<WhyPreferences> whyPreferencesProvider;

  private final Provider<DiaryPreferences> diaryPreferencesProvider;

  private final Provider<PlanPreferences> planPreferencesProvider;

  private final Provider<ProsContrasPreferences> prosContrasPreferencesProvider;

  private final Provider<RetoPreferences> retoPreferencesProvider;

  private final Provider<SlipHistoryPreferences> slipHistoryPreferencesProvider;

  private final Provider<CopingPreferences> copingPreferencesProvider;

  private final Provider<CuidaPreferences> cuidaPreferencesProvider;

  private final Provider<GamePreferences> gamePreferencesProvider;

  private final Provider<DiagSharePreferences> diagShareProvider;

  private final Provider<SelfLockPreferences> selfLockProvider;

  /**
   * The constructor only stores the providers and resolves nothing, so building the factory does
   * not require any dependency to be available yet.
   */
  public SettingsViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<HomeCachePreferences> homeCacheProvider,
      Provider<LocalStatsPreferences> statsProvider,
      Provider<PartnerPreferences> partnerPreferencesProvider,
      Provider<WhyPreferences> whyPreferencesProvider,
      Provider<DiaryPreferences> diaryPreferencesProvider,
      Provider<PlanPreferences> planPreferencesProvider,
      Provider<ProsContrasPreferences> prosContrasPreferencesProvider,
      Provider<RetoPreferences> retoPreferencesProvider,
      Provider<SlipHistoryPreferences> slipHistoryPreferencesProvider,
      Provider<CopingPreferences> copingPreferencesProvider,
      Provider<CuidaPreferences> cuidaPreferencesProvider,
      Provider<GamePreferences> gamePreferencesProvider,
      Provider<DiagSharePreferences> diagShareProvider,
      Provider<SelfLockPreferences> selfLockProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.homeCacheProvider = homeCacheProvider;
    this.statsProvider = statsProvider;
    this.partnerPreferencesProvider = partnerPreferencesProvider;
    this.whyPreferencesProvider = whyPreferencesProvider;
    this.diaryPreferencesProvider = diaryPreferencesProvider;
    this.planPreferencesProvider = planPreferencesProvider;
    this.prosContrasPreferencesProvider = prosContrasPreferencesProvider;
    this.retoPreferencesProvider = retoPreferencesProvider;
    this.slipHistoryPreferencesProvider = slipHistoryPreferencesProvider;
    this.copingPreferencesProvider = copingPreferencesProvider;
    this.cuidaPreferencesProvider = cuidaPreferencesProvider;
    this.gamePreferencesProvider = gamePreferencesProvider;
    this.diagShareProvider = diagShareProvider;
    this.selfLockProvider = selfLockProvider;
  }

  @Override
  public SettingsViewModel get() {
    // All sixteen providers are queried on every call, in declaration order, and a new view model
    // is built each time. An exception from any provider aborts creation before the constructor
    // runs, and a null provider fails here with a NullPointerException.
    return newInstance(authRepositoryProvider.get(), userRepositoryProvider.get(), homeCacheProvider.get(), statsProvider.get(), partnerPreferencesProvider.get(), whyPreferencesProvider.get(), diaryPreferencesProvider.get(), planPreferencesProvider.get(), prosContrasPreferencesProvider.get(), retoPreferencesProvider.get(), slipHistoryPreferencesProvider.get(), copingPreferencesProvider.get(), cuidaPreferencesProvider.get(), gamePreferencesProvider.get(), diagShareProvider.get(), selfLockProvider.get());
  }

  /**
   * This static entry point is equivalent to the public constructor and adds no checks. Providers
   * passed here are not touched until get is called.
   */
  public static SettingsViewModel_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<HomeCachePreferences> homeCacheProvider,
      Provider<LocalStatsPreferences> statsProvider,
      Provider<PartnerPreferences> partnerPreferencesProvider,
      Provider<WhyPreferences> whyPreferencesProvider,
      Provider<DiaryPreferences> diaryPreferencesProvider,
      Provider<PlanPreferences> planPreferencesProvider,
      Provider<ProsContrasPreferences> prosContrasPreferencesProvider,
      Provider<RetoPreferences> retoPreferencesProvider,
      Provider<SlipHistoryPreferences> slipHistoryPreferencesProvider,
      Provider<CopingPreferences> copingPreferencesProvider,
      Provider<CuidaPreferences> cuidaPreferencesProvider,
      Provider<GamePreferences> gamePreferencesProvider,
      Provider<DiagSharePreferences> diagShareProvider,
      Provider<SelfLockPreferences> selfLockProvider) {
    return new SettingsViewModel_Factory(authRepositoryProvider, userRepositoryProvider, homeCacheProvider, statsProvider, partnerPreferencesProvider, whyPreferencesProvider, diaryPreferencesProvider, planPreferencesProvider, prosContrasPreferencesProvider, retoPreferencesProvider, slipHistoryPreferencesProvider, copingPreferencesProvider, cuidaPreferencesProvider, gamePreferencesProvider, diagShareProvider, selfLockProvider);
  }

  /**
   * Lets a caller build the view model from values it already holds, without going through the
   * providers. Each argument goes straight into the constructor in the order listed, for example
   * the ninth value, the ProsContras store, lands in the ninth constructor position.
   */
  public static SettingsViewModel newInstance(AuthRepository authRepository,
      UserRepository userRepository, HomeCachePreferences homeCachePreferences,
      LocalStatsPreferences localStatsPreferences, PartnerPreferences partnerPreferences,
      WhyPreferences whyPreferences, DiaryPreferences diaryPreferences,
      PlanPreferences planPreferences, ProsContrasPreferences prosContrasPreferences,
      RetoPreferences retoPreferences, SlipHistoryPreferences slipHistoryPreferences,
      CopingPreferences copingPreferences, CuidaPreferences cuidaPreferences,
      GamePreferences gamePreferences, DiagSharePreferences diagSharePreferences,
      SelfLockPreferences selfLockPreferences) {
    return new SettingsViewModel(authRepository, userRepository, homeCachePreferences, localStatsPreferences, partnerPreferences, whyPreferences, diaryPreferences, planPreferences, prosContrasPreferences, retoPreferences, slipHistoryPreferences, copingPreferences, cuidaPreferences, gamePreferences, diagSharePreferences, selfLockPreferences);
  }
}
