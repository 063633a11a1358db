/*
 * Returns KeyModule's constant true through Dagger's Factory interface, and create always hands
 * out the same instance.
 */
package com.gartanor.presentation.reto;

import dagger.internal.Factory;

public final class RetoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RetoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RetoViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built lazily on the first create call, and class initialisation makes that
   * creation happen exactly once.
   */
  private static final class InstanceHolder {
    private static final RetoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RetoViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
