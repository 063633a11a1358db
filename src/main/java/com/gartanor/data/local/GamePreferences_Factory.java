/*
 * Builds GamePreferences for Dagger. create() keeps the Context provider without calling it. get()
 * resolves it and lets newInstance call the constructor with that Context.
 */
package com.gartanor.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GamePreferences_Factory implements Factory<GamePreferences> {
  private final Provider<Context> contextProvider;

  public GamePreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GamePreferences get() {
    // No instance is retained, so two calls give two separate objects.
    return newInstance(contextProvider.get());
  }

  public static GamePreferences_Factory create(Provider<Context> contextProvider) {
    return new GamePreferences_Factory(contextProvider);
  }

  public static GamePreferences newInstance(Context context) {
    return new GamePreferences(context);
  }
}
