/*
 * Builds AuthRepositoryImpl from eight dependencies: the remote API, the session store and six
 * local preference stores. The constructor and create() only keep the providers. Nothing is
 * resolved until get(), which asks each provider once, in field order, and hands the results to
 * newInstance, which calls the repository constructor.
 */
package com.gartanor.data.repository;

import com.gartanor.data.local.DiaryPreferences;
import com.gartanor.data.local.HomeCachePreferences;
import com.gartanor.data.local.PlanPreferences;
import com.gartanor.data.local.ProsContrasPreferences;
import com.gartanor.data.local.RetoPreferences;
import com.gartanor.data.local.SessionDataStore;
import com.gartanor.data.local.WhyPreferences;
import com.gartanor.data.remote.GartaNorApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthRepositoryImpl_Factory implements Factory<AuthRepositoryImpl> {
  /**
   * Providers are held unresolved, so building the factory does not touch the network client or
   * any store.
   */
  private final Provider<GartaNorApi> apiProvider;

  private final Provider<SessionDataStore> sessionProvider;

  private final Provider<WhyPreferences> whyPreferencesProvider;

  private final Provider<ProsContrasPreferences> prosContrasPreferencesProvider;

  private final Provider<PlanPreferences> planPreferencesProvider;

  private final Provider<DiaryPreferences> diaryPreferencesProvider;

  private final Provider<RetoPreferences> retoPreferencesProvider;

  private final Provider<HomeCachePreferences> homeCacheProvider;

  /**
   * Parameter order here, in create() and in newInstance() must line up with the field order;
   * because all eight types differ, a swap fails to compile instead of wiring the wrong store.
   */
  public AuthRepositoryImpl_Factory(Provider<GartaNorApi> apiProvider,
      Provider<SessionDataStore> sessionProvider, Provider<WhyPreferences> whyPreferencesProvider,
      Provider<ProsContrasPreferences> prosContrasPreferencesProvider,
      Provider<PlanPreferences> planPreferencesProvider,
      Provider<DiaryPreferences> diaryPreferencesProvider,
      Provider<RetoPreferences> retoPreferencesProvider,
      Provider<HomeCachePreferences> homeCacheProvider) {
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
    this.whyPreferencesProvider = whyPreferencesProvider;
    this.prosContrasPreferencesProvider = prosContrasPreferencesProvider;
    this.planPreferencesProvider = planPreferencesProvider;
    this.diaryPreferencesProvider = diaryPreferencesProvider;
    this.retoPreferencesProvider = retoPreferencesProvider;
    this.homeCacheProvider = homeCacheProvider;
  }

  @Override
  public AuthRepositoryImpl get() {
    // Every call yields a new repository; whether the eight dependencies are shared between calls
    // depends on the providers passed in, not on this factory. If one provider throws, no
    // repository is built.
    return newInstance(apiProvider.get(), sessionProvider.get(), whyPreferencesProvider.get(), prosContrasPreferencesProvider.get(), planPreferencesProvider.get(), diaryPreferencesProvider.get(), retoPreferencesProvider.get(), homeCacheProvider.get());
  }

  public static AuthRepositoryImpl_Factory create(Provider<GartaNorApi> apiProvider,
      Provider<SessionDataStore> sessionProvider, Provider<WhyPreferences> whyPreferencesProvider,
      Provider<ProsContrasPreferences> prosContrasPreferencesProvider,
      Provider<PlanPreferences> planPreferencesProvider,
      Provider<DiaryPreferences> diaryPreferencesProvider,
      Provider<RetoPreferences> retoPreferencesProvider,
      Provider<HomeCachePreferences> homeCacheProvider) {
    // Equivalent to the public constructor; both only store the providers.
    return new AuthRepositoryImpl_Factory(apiProvider, sessionProvider, whyPreferencesProvider, prosContrasPreferencesProvider, planPreferencesProvider, diaryPreferencesProvider, retoPreferencesProvider, homeCacheProvider);
  }

  public static AuthRepositoryImpl newInstance(GartaNorApi api, SessionDataStore session,
      WhyPreferences whyPreferences, ProsContrasPreferences prosContras, PlanPreferences plan,
      DiaryPreferences diary, RetoPreferences reto, HomeCachePreferences homeCache) {
    // Direct construction for callers that already hold resolved instances, passing them on in the
    // same order they are received.
    return new AuthRepositoryImpl(api, session, whyPreferences, prosContras, plan, diary, reto, homeCache);
  }
}
