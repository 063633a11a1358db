/*
 * Field-injects an OverlayService with a UserRepository and seven preference stores.
 * injectMembers() draws one value from each of the eight providers and passes it to the matching
 * static inject method, which assigns the service's field directly. Those static methods can also
 * be called alone to set a single field. create() only wraps the eight providers in a new
 * injector.
 */
package com.gartanor.service;

import com.gartanor.data.local.CopingPreferences;
import com.gartanor.data.local.GamePreferences;
import com.gartanor.data.local.PlanPreferences;
import com.gartanor.data.local.ProsContrasPreferences;
import com.gartanor.data.local.ProtectionPreferences;
import com.gartanor.data.local.SelfLockPreferences;
import com.gartanor.data.local.WhyPreferences;
import com.gartanor.domain.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OverlayService_MembersInjector implements MembersInjector<OverlayService> {
  // The injector keeps providers rather than values, so each injectMembers() call draws fresh
  // values.
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<CopingPreferences> copingPreferencesProvider;

  private final Provider<WhyPreferences> whyPreferencesProvider;

  private final Provider<PlanPreferences> planPreferencesProvider;

  private final Provider<ProsContrasPreferences> prosContrasPreferencesProvider;

  private final Provider<GamePreferences> gamePreferencesProvider;

  private final Provider<ProtectionPreferences> protectionPreferencesProvider;

  private final Provider<SelfLockPreferences> selfLockPreferencesProvider;

  // Parameter order must match create() and the field list; all eight providers are stored
  // unchanged.
  public OverlayService_MembersInjector(Provider<UserRepository> userRepositoryProvider,
      Provider<CopingPreferences> copingPreferencesProvider,
      Provider<WhyPreferences> whyPreferencesProvider,
      Provider<PlanPreferences> planPreferencesProvider,
      Provider<ProsContrasPreferences> prosContrasPreferencesProvider,
      Provider<GamePreferences> gamePreferencesProvider,
      Provider<ProtectionPreferences> protectionPreferencesProvider,
      Provider<SelfLockPreferences> selfLockPreferencesProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.copingPreferencesProvider = copingPreferencesProvider;
    this.whyPreferencesProvider = whyPreferencesProvider;
    this.planPreferencesProvider = planPreferencesProvider;
    this.prosContrasPreferencesProvider = prosContrasPreferencesProvider;
    this.gamePreferencesProvider = gamePreferencesProvider;
    this.protectionPreferencesProvider = protectionPreferencesProvider;
    this.selfLockPreferencesProvider = selfLockPreferencesProvider;
  }

  public static MembersInjector<OverlayService> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<CopingPreferences> copingPreferencesProvider,
      Provider<WhyPreferences> whyPreferencesProvider,
      Provider<PlanPreferences> planPreferencesProvider,
      Provider<ProsContrasPreferences> prosContrasPreferencesProvider,
      Provider<GamePreferences> gamePreferencesProvider,
      Provider<ProtectionPreferences> protectionPreferencesProvider,
      Provider<SelfLockPreferences> selfLockPreferencesProvider) {
    // Passes the providers straight through in the same order and returns a new injector on each
    // call.
    return new OverlayService_MembersInjector(userRepositoryProvider, copingPreferencesProvider, whyPreferencesProvider, planPreferencesProvider, prosContrasPreferencesProvider, gamePreferencesProvider, protectionPreferencesProvider, selfLockPreferencesProvider);
  }

  @Override
  public void injectMembers(OverlayService instance) {
    // Fields are filled one at a time in this fixed order, repository first and self-lock
    // preferences last. If a provider throws, the fields before it are already set and the rest
    // keep their previous values.
    injectUserRepository(instance, userRepositoryProvider.get());
    injectCopingPreferences(instance, copingPreferencesProvider.get());
    injectWhyPreferences(instance, whyPreferencesProvider.get());
    injectPlanPreferences(instance, planPreferencesProvider.get());
    injectProsContrasPreferences(instance, prosContrasPreferencesProvider.get());
    injectGamePreferences(instance, gamePreferencesProvider.get());
    injectProtectionPreferences(instance, protectionPreferencesProvider.get());
    injectSelfLockPreferences(instance, selfLockPreferencesProvider.get());
  }

  public static void injectUserRepository(OverlayService instance, UserRepository userRepository) {
    // Direct field writes require userRepository and the other injected fields to be non-private
    // and reachable from this package. A null instance throws NullPointerException before anything
    // is set.
    instance.userRepository = userRepository;
  }

  public static void injectCopingPreferences(OverlayService instance,
      CopingPreferences copingPreferences) {
    // Each of these setters overwrites whatever the field held, so injecting twice replaces the
    // earlier values.
    instance.copingPreferences = copingPreferences;
  }

  public static void injectWhyPreferences(OverlayService instance,
      WhyPreferences whyPreferences) {
    instance.whyPreferences = whyPreferences;
  }

  public static void injectPlanPreferences(OverlayService instance,
      PlanPreferences planPreferences) {
    instance.planPreferences = planPreferences;
  }

  public static void injectProsContrasPreferences(OverlayService instance,
      ProsContrasPreferences prosContrasPreferences) {
    instance.prosContrasPreferences = prosContrasPreferences;
  }

  public static void injectGamePreferences(OverlayService instance,
      GamePreferences gamePreferences) {
    instance.gamePreferences = gamePreferences;
  }

  public static void injectProtectionPreferences(OverlayService instance,
      ProtectionPreferences protectionPreferences) {
    // The same ProtectionPreferences type is also injected into BootReceiver and
    // ContentBlockerAccessibilityService; whether they share one object depends on the binding's
    // scope.
    instance.protectionPreferences = protectionPreferences;
  }

  public static void injectSelfLockPreferences(OverlayService instance,
      SelfLockPreferences selfLockPreferences) {
    // This is the last field injectMembers() writes, so once it is set, all eight fields are set.
    instance.selfLockPreferences = selfLockPreferences;
  }
}
