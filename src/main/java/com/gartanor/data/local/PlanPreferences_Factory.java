/*
 * Builds PlanPreferences for Dagger. create() only wraps the Context provider. Each get() resolves
 * it and calls the constructor through newInstance.
 */
package com.gartanor.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlanPreferences_Factory implements Factory<PlanPreferences> {
  private final Provider<Context> contextProvider;

  public PlanPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PlanPreferences get() {
    // Every call constructs a separate object, because nothing is cached in this class.
    return newInstance(contextProvider.get());
  }

  public static PlanPreferences_Factory create(Provider<Context> contextProvider) {
    return new PlanPreferences_Factory(contextProvider);
  }

  public static PlanPreferences newInstance(Context context) {
    return new PlanPreferences(context);
  }
}
