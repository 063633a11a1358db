/*
 * Creates WhyPreferences for Dagger. create() only holds the Context provider. Each get() resolves
 * it and passes the Context to newInstance, which calls the constructor.
 */
package com.gartanor.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WhyPreferences_Factory implements Factory<WhyPreferences> {
  private final Provider<Context> contextProvider;

  public WhyPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WhyPreferences get() {
    // A separate WhyPreferences is constructed on every call, because this class keeps no
    // instance.
    return newInstance(contextProvider.get());
  }

  public static WhyPreferences_Factory create(Provider<Context> contextProvider) {
    return new WhyPreferences_Factory(contextProvider);
  }

  public static WhyPreferences newInstance(Context context) {
    return new WhyPreferences(context);
  }
}
