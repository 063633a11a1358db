/*
 * Builds SelfLockPreferences for Dagger. create() wraps a Context provider that stays unread until
 * get(). get() then hands the resolved Context to newInstance, which calls the constructor.
 */
package com.gartanor.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelfLockPreferences_Factory implements Factory<SelfLockPreferences> {
  private final Provider<Context> contextProvider;

  public SelfLockPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SelfLockPreferences get() {
    // Each call constructs a new SelfLockPreferences; this factory stores no result.
    return newInstance(contextProvider.get());
  }

  public static SelfLockPreferences_Factory create(Provider<Context> contextProvider) {
    return new SelfLockPreferences_Factory(contextProvider);
  }

  public static SelfLockPreferences newInstance(Context context) {
    return new SelfLockPreferences(context);
  }
}
