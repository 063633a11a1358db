/*
 * Supplies LocalStatsPreferences to Dagger. create() keeps a Context provider unresolved. get()
 * fetches the Context and passes it to newInstance, which runs the constructor.
 */
package com.gartanor.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalStatsPreferences_Factory implements Factory<LocalStatsPreferences> {
  private final Provider<Context> contextProvider;

  public LocalStatsPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalStatsPreferences get() {
    // The provider is read and a fresh object is constructed each time; no result is stored.
    return newInstance(contextProvider.get());
  }

  public static LocalStatsPreferences_Factory create(Provider<Context> contextProvider) {
    return new LocalStatsPreferences_Factory(contextProvider);
  }

  public static LocalStatsPreferences newInstance(Context context) {
    return new LocalStatsPreferences(context);
  }
}
