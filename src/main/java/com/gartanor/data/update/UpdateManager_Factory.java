/*
 * Builds UpdateManager from an Android Context and a Moshi JSON instance, resolving both through
 * providers inside get() and constructing the manager in newInstance.
 */
package com.gartanor.data.update;

import android.content.Context;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateManager_Factory implements Factory<UpdateManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Moshi> moshiProvider;

  public UpdateManager_Factory(Provider<Context> contextProvider, Provider<Moshi> moshiProvider) {
    this.contextProvider = contextProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public UpdateManager get() {
    // The Context is obtained first, then Moshi; every call returns a new UpdateManager instead of
    // reusing one.
    return newInstance(contextProvider.get(), moshiProvider.get());
  }

  public static UpdateManager_Factory create(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider) {
    return new UpdateManager_Factory(contextProvider, moshiProvider);
  }

  public static UpdateManager newInstance(Context context, Moshi moshi) {
    // Uses whichever Context the caller supplies.
    return new UpdateManager(context, moshi);
  }
}
