/*
 * Produces CopingPreferences for Dagger. create() only keeps the Context provider. Each get() asks
 * that provider for a Context and passes it to newInstance, which calls the constructor.
 */
package com.gartanor.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CopingPreferences_Factory implements Factory<CopingPreferences> {
  private final Provider<Context> contextProvider;

  public CopingPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CopingPreferences get() {
    // No instance is kept, so repeated calls build separate CopingPreferences objects.
    return newInstance(contextProvider.get());
  }

  public static CopingPreferences_Factory create(Provider<Context> contextProvider) {
    return new CopingPreferences_Factory(contextProvider);
  }

  public static CopingPreferences newInstance(Context context) {
    return new CopingPreferences(context);
  }
}
