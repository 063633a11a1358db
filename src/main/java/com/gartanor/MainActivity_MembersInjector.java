package com.gartanor;

import com.gartanor.data.local.ProtectionPreferences;
import com.gartanor.data.local.ReviewPreferences;
import com.gartanor.data.local.StorePromoPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ReviewPreferences> reviewPreferencesProvider;

  private final Provider<StorePromoPreferences> storePromoPreferencesProvider;

  private final Provider<ProtectionPreferences> protectionPreferencesProvider;

  public MainActivity_MembersInjector(Provider<ReviewPreferences> reviewPreferencesProvider,
      Provider<StorePromoPreferences> storePromoPreferencesProvider,
      Provider<ProtectionPreferences> protectionPreferencesProvider) {
    this.reviewPreferencesProvider = reviewPreferencesProvider;
    this.storePromoPreferencesProvider = storePromoPreferencesProvider;
    this.protectionPreferencesProvider = protectionPreferencesProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<ReviewPreferences> reviewPreferencesProvider,
      Provider<StorePromoPreferences> storePromoPreferencesProvider,
      Provider<ProtectionPreferences> protectionPreferencesProvider) {
    return new MainActivity_MembersInjector(reviewPreferencesProvider, storePromoPreferencesProvider, protectionPreferencesProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectReviewPreferences(instance, reviewPreferencesProvider.get());
    injectStorePromoPreferences(instance, storePromoPreferencesProvider.get());
    injectProtectionPreferences(instance, protectionPreferencesProvider.get());
  }

  public static void injectReviewPreferences(MainActivity instance,
      ReviewPreferences reviewPreferences) {
    instance.reviewPreferences = reviewPreferences;
  }

  public static void injectStorePromoPreferences(MainActivity instance,
      StorePromoPreferences storePromoPreferences) {
    instance.storePromoPreferences = storePromoPreferences;
  }

  public static void injectProtectionPreferences(MainActivity instance,
      ProtectionPreferences protectionPreferences) {
    instance.protectionPreferences = protectionPreferences;
  }
}
