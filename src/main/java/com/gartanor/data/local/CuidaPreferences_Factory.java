/*
 * Produces CuidaPreferences for Dagger. create() stores the Context provider without using it.
 * get() resolves the provider and forwards the Context to newInstance, which calls the
 * constructor.
 */
package com.gartanor.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CuidaPreferences_Factory implements Factory<CuidaPreferences> {
  private final Provider<Context> contextProvider;

  public CuidaPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CuidaPreferences get() {
    // The Context is fetched anew and a fresh object is built on each call.
    return newInstance(contextProvider.get());
  }

  public static CuidaPreferences_Factory create(Provider<Context> contextProvider) {
    return new CuidaPreferences_Factory(contextProvider);
  }

  public static CuidaPreferences newInstance(Context context) {
    return new CuidaPreferences(context);
  }
}
