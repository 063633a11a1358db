/*
 * Supplies ActivationViewModel objects to the Dagger graph. create() stores a repository provider
 * and a session-store provider. Each get() draws one value from each provider and hands both to
 * newInstance, which runs the ActivationViewModel constructor. newInstance can also be called
 * directly when both dependencies are already at hand.
 */
package com.gartanor.presentation.activation;

import com.gartanor.data.activation.ActivationRepository;
import com.gartanor.data.local.SessionDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivationViewModel_Factory implements Factory<ActivationViewModel> {
  private final Provider<ActivationRepository> repoProvider;

  private final Provider<SessionDataStore> sessionProvider;

  public ActivationViewModel_Factory(Provider<ActivationRepository> repoProvider,
      Provider<SessionDataStore> sessionProvider) {
    this.repoProvider = repoProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ActivationViewModel get() {
    // The repository goes first and the session store second, matching newInstance and the
    // constructor.
    return newInstance(repoProvider.get(), sessionProvider.get());
  }

  public static ActivationViewModel_Factory create(Provider<ActivationRepository> repoProvider,
      Provider<SessionDataStore> sessionProvider) {
    return new ActivationViewModel_Factory(repoProvider, sessionProvider);
  }

  public static ActivationViewModel newInstance(ActivationRepository repo,
      SessionDataStore session) {
    return new ActivationViewModel(repo, session);
  }
}
