/*
 * Supplies DiagSharePreferences through Dagger. create() wraps a Context provider. get() resolves
 * that provider and hands the Context to newInstance, which invokes the constructor.
 */
package com.gartanor.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiagSharePreferences_Factory implements Factory<DiagSharePreferences> {
  private final Provider<Context> contextProvider;

  public DiagSharePreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DiagSharePreferences get() {
    // No caching happens here, so every call returns a distinct DiagSharePreferences.
    return newInstance(contextProvider.get());
  }

  public static DiagSharePreferences_Factory create(Provider<Context> contextProvider) {
    return new DiagSharePreferences_Factory(contextProvider);
  }

  public static DiagSharePreferences newInstance(Context context) {
    return new DiagSharePreferences(context);
  }
}
