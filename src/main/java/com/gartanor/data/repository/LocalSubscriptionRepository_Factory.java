/*
 * Builds LocalSubscriptionRepository, which needs no dependencies, so the factory holds no state
 * and create() hands out one shared factory.
 */
package com.gartanor.data.repository;

import dagger.internal.Factory;

public final class LocalSubscriptionRepository_Factory implements Factory<LocalSubscriptionRepository> {
  @Override
  public LocalSubscriptionRepository get() {
    return newInstance();
  }

  public static LocalSubscriptionRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocalSubscriptionRepository newInstance() {
    return new LocalSubscriptionRepository();
  }

  private static final class InstanceHolder {
    /**
     * Created once, when create() first touches this holder class.
     */
    private static final LocalSubscriptionRepository_Factory INSTANCE = new LocalSubscriptionRepository_Factory();
  }
}
