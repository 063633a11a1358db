/*
 * Supplies ReviewPreferences to Dagger. create() stores a Context provider without using it. get()
 * resolves that provider and passes the Context to newInstance, which invokes the constructor.
 */
package com.gartanor.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReviewPreferences_Factory implements Factory<ReviewPreferences> {
  private final Provider<Context> contextProvider;

  public ReviewPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ReviewPreferences get() {
    // No instance is kept, so repeated calls yield separate ReviewPreferences objects.
    return newInstance(contextProvider.get());
  }

  public static ReviewPreferences_Factory create(Provider<Context> contextProvider) {
    return new ReviewPreferences_Factory(contextProvider);
  }

  public static ReviewPreferences newInstance(Context context) {
    return new ReviewPreferences(context);
  }
}
