/*
 * Creates DiaryPreferences for Dagger. create() holds a Context provider that is not read until
 * get(). get() then passes the resolved Context to newInstance, which calls the constructor.
 */
package com.gartanor.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiaryPreferences_Factory implements Factory<DiaryPreferences> {
  private final Provider<Context> contextProvider;

  public DiaryPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DiaryPreferences get() {
    // Each invocation constructs a new DiaryPreferences; this class keeps no instance.
    return newInstance(contextProvider.get());
  }

  public static DiaryPreferences_Factory create(Provider<Context> contextProvider) {
    return new DiaryPreferences_Factory(contextProvider);
  }

  public static DiaryPreferences newInstance(Context context) {
    return new DiaryPreferences(context);
  }
}
