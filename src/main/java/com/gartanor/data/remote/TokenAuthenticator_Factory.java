/*
 * Builds TokenAuthenticator instances from a SessionDataStore: get() pulls the session from the
 * stored provider and passes it to newInstance, which runs the constructor, so callers already
 * holding a session can skip the provider.
 */
package com.gartanor.data.remote;

import com.gartanor.data.local.SessionDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenAuthenticator_Factory implements Factory<TokenAuthenticator> {
  private final Provider<SessionDataStore> sessionProvider;

  public TokenAuthenticator_Factory(Provider<SessionDataStore> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public TokenAuthenticator get() {
    // A fresh authenticator is built on every call.
    return newInstance(sessionProvider.get());
  }

  public static TokenAuthenticator_Factory create(Provider<SessionDataStore> sessionProvider) {
    return new TokenAuthenticator_Factory(sessionProvider);
  }

  public static TokenAuthenticator newInstance(SessionDataStore session) {
    return new TokenAuthenticator(session);
  }
}
