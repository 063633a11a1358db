/*
 * Creates RetoPreferences for Dagger. create() holds the Context provider. get() resolves it and
 * lets newInstance call the constructor with that Context.
 */
package com.gartanor.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RetoPreferences_Factory implements Factory<RetoPreferences> {
  private final Provider<Context> contextProvider;

  public RetoPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RetoPreferences get() {
    // The Context is fetched again and a new object is built on each call.
    return newInstance(contextProvider.get());
  }

  public static RetoPreferences_Factory create(Provider<Context> contextProvider) {
    return new RetoPreferences_Factory(contextProvider);
  }

  public static RetoPreferences newInstance(Context context) {
    return new RetoPreferences(context);
  }
}
