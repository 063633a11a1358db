/*
 * Exposes KeyModule's constant true as a Dagger Factory of Boolean, and create always returns one
 * shared instance.
 */
package com.gartanor.presentation.protection;

import dagger.internal.Factory;

public final class ProtectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProtectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProtectionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder class delays creating INSTANCE until create first runs, and JVM class
   * initialisation guarantees that it is created only once.
   */
  private static final class InstanceHolder {
    private static final ProtectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProtectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
