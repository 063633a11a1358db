/*
 * Builds FeedbackViewModel objects for the Dagger graph from one GartaNorApi provider. get() reads
 * the provider and delegates to newInstance, which calls the constructor. create() wires the
 * provider.
 */
package com.gartanor.presentation.feedback;

import com.gartanor.data.remote.GartaNorApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackViewModel_Factory implements Factory<FeedbackViewModel> {
  private final Provider<GartaNorApi> apiProvider;

  public FeedbackViewModel_Factory(Provider<GartaNorApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public FeedbackViewModel get() {
    // A new FeedbackViewModel is created on each call. The API object comes from the provider each
    // time.
    return newInstance(apiProvider.get());
  }

  public static FeedbackViewModel_Factory create(Provider<GartaNorApi> apiProvider) {
    return new FeedbackViewModel_Factory(apiProvider);
  }

  public static FeedbackViewModel newInstance(GartaNorApi api) {
    return new FeedbackViewModel(api);
  }
}
