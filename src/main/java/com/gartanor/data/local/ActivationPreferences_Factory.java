/*
 * Supplies ActivationPreferences to Dagger. create() stores a Context provider without calling it.
 * get() resolves that provider and passes the Context to newInstance, which runs the constructor.
 */
package com.gartanor.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivationPreferences_Factory implements Factory<ActivationPreferences> {
  private final Provider<Context> contextProvider;

  public ActivationPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivationPreferences get() {
    // Nothing is cached here, so each call yields a new ActivationPreferences.
    return newInstance(contextProvider.get());
  }

  public static ActivationPreferences_Factory create(Provider<Context> contextProvider) {
    return new ActivationPreferences_Factory(contextProvider);
  }

  public static ActivationPreferences newInstance(Context context) {
    return new ActivationPreferences(context);
  }
}
