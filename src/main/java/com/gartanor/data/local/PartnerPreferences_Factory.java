/*
 * Produces PartnerPreferences for Dagger. create() stores the Context provider. get() resolves it
 * and hands the Context to newInstance, which invokes the constructor.
 */
package com.gartanor.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PartnerPreferences_Factory implements Factory<PartnerPreferences> {
  private final Provider<Context> contextProvider;

  public PartnerPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PartnerPreferences get() {
    // This factory keeps no instance, so every call builds a new PartnerPreferences.
    return newInstance(contextProvider.get());
  }

  public static PartnerPreferences_Factory create(Provider<Context> contextProvider) {
    return new PartnerPreferences_Factory(contextProvider);
  }

  public static PartnerPreferences newInstance(Context context) {
    return new PartnerPreferences(context);
  }
}
