/*
 * Fills three fields of an existing UsageMonitorService: protection preferences, coping
 * preferences and a user repository. injectMembers pulls one value from each stored provider and
 * hands it to a static setter that assigns the field directly, so those fields must be reachable
 * from this package rather than private. The static setters can also be called alone to set one
 * field with an object already in hand.
 */
package com.gartanor.service;

import com.gartanor.data.local.CopingPreferences;
import com.gartanor.data.local.ProtectionPreferences;
import com.gartanor.domain.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UsageMonitorService_MembersInjector implements MembersInjector<UsageMonitorService> {
  private final Provider<ProtectionPreferences> protectionPreferencesProvider;

  private final Provider<CopingPreferences> copingPreferencesProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public UsageMonitorService_MembersInjector(
      Provider<ProtectionPreferences> protectionPreferencesProvider,
      Provider<CopingPreferences> copingPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.protectionPreferencesProvider = protectionPreferencesProvider;
    this.copingPreferencesProvider = copingPreferencesProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static void injectProtectionPreferences(UsageMonitorService instance,
      ProtectionPreferences protectionPreferences) {
    // This is a plain assignment, so it overwrites any earlier value, and a null argument leaves
    // the field null.
    instance.protectionPreferences = protectionPreferences;
  }

  public static void injectCopingPreferences(UsageMonitorService instance,
      CopingPreferences copingPreferences) {
    instance.copingPreferences = copingPreferences;
  }

  public static void injectUserRepository(UsageMonitorService instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static MembersInjector<UsageMonitorService> create(
      Provider<ProtectionPreferences> protectionPreferencesProvider,
      Provider<CopingPreferences> copingPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new UsageMonitorService_MembersInjector(protectionPreferencesProvider,  copingPreferencesProvider,  userRepositoryProvider);
  }

  @Override
  public void injectMembers(UsageMonitorService instance) {
    // The providers are read at injection time in this order, and each injectMembers call takes a
    // fresh get() from all three.
    injectProtectionPreferences(instance, protectionPreferencesProvider.get());
    injectCopingPreferences(instance, copingPreferencesProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }
}
