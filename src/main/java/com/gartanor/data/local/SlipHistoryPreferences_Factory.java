/*
 * Produces SlipHistoryPreferences for Dagger. create() keeps the Context provider. get() resolves
 * it and forwards the Context to newInstance, which runs the constructor.
 */
package com.gartanor.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlipHistoryPreferences_Factory implements Factory<SlipHistoryPreferences> {
  private final Provider<Context> contextProvider;

  public SlipHistoryPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SlipHistoryPreferences get() {
    // The provider is consulted and a fresh SlipHistoryPreferences is built every time, since
    // nothing is cached here.
    return newInstance(contextProvider.get());
  }

  public static SlipHistoryPreferences_Factory create(Provider<Context> contextProvider) {
    return new SlipHistoryPreferences_Factory(contextProvider);
  }

  public static SlipHistoryPreferences newInstance(Context context) {
    return new SlipHistoryPreferences(context);
  }
}
