/*
 * Builds HomeCachePreferences for Dagger from a Context provider and a Moshi provider. create()
 * stores both providers. get() resolves them and passes the results to newInstance, which calls
 * the two-argument constructor.
 */
package com.gartanor.data.local;

import android.content.Context;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeCachePreferences_Factory implements Factory<HomeCachePreferences> {
  private final Provider<Context> contextProvider;

  private final Provider<Moshi> moshiProvider;

  public HomeCachePreferences_Factory(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider) {
    this.contextProvider = contextProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public HomeCachePreferences get() {
    // Context is requested before Moshi on every call, and nothing is cached, so each get() yields
    // a new HomeCachePreferences.
    return newInstance(contextProvider.get(), moshiProvider.get());
  }

  public static HomeCachePreferences_Factory create(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider) {
    return new HomeCachePreferences_Factory(contextProvider, moshiProvider);
  }

  /**
   * Accepts concrete values instead of providers, so a HomeCachePreferences can be built directly
   * when both objects are already available.
   */
  public static HomeCachePreferences newInstance(Context context, Moshi moshi) {
    return new HomeCachePreferences(context, moshi);
  }
}
