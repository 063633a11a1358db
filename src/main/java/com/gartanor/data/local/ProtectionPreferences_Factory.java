/*
 * Produces ProtectionPreferences for Dagger. create() keeps the Context provider unread. get()
 * resolves it and passes the Context to newInstance, which runs the constructor.
 */
package com.gartanor.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProtectionPreferences_Factory implements Factory<ProtectionPreferences> {
  private final Provider<Context> contextProvider;

  public ProtectionPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ProtectionPreferences get() {
    // Nothing is cached here, so each call returns a distinct ProtectionPreferences.
    return newInstance(contextProvider.get());
  }

  public static ProtectionPreferences_Factory create(Provider<Context> contextProvider) {
    return new ProtectionPreferences_Factory(contextProvider);
  }

  public static ProtectionPreferences newInstance(Context context) {
    return new ProtectionPreferences(context);
  }
}
