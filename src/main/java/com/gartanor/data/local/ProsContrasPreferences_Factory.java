/*
 * Supplies ProsContrasPreferences through Dagger. create() stores a Context provider without
 * calling it. get() resolves the provider and forwards the Context to newInstance, which calls the
 * constructor.
 */
package com.gartanor.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProsContrasPreferences_Factory implements Factory<ProsContrasPreferences> {
  private final Provider<Context> contextProvider;

  public ProsContrasPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ProsContrasPreferences get() {
    // A new ProsContrasPreferences results from each call, since the factory retains no instance.
    return newInstance(contextProvider.get());
  }

  public static ProsContrasPreferences_Factory create(Provider<Context> contextProvider) {
    return new ProsContrasPreferences_Factory(contextProvider);
  }

  public static ProsContrasPreferences newInstance(Context context) {
    return new ProsContrasPreferences(context);
  }
}
