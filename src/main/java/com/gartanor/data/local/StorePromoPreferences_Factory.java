/*
 * Supplies StorePromoPreferences through Dagger. create() stores a Context provider without
 * calling it. get() resolves the provider and passes the Context to newInstance, which invokes the
 * constructor.
 */
package com.gartanor.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorePromoPreferences_Factory implements Factory<StorePromoPreferences> {
  private final Provider<Context> contextProvider;

  public StorePromoPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StorePromoPreferences get() {
    // No instance is retained, so every call returns a new StorePromoPreferences.
    return newInstance(contextProvider.get());
  }

  public static StorePromoPreferences_Factory create(Provider<Context> contextProvider) {
    return new StorePromoPreferences_Factory(contextProvider);
  }

  public static StorePromoPreferences newInstance(Context context) {
    return new StorePromoPreferences(context);
  }
}
