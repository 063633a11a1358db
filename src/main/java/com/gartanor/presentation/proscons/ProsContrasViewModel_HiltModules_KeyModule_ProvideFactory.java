/*
 * Supplies KeyModule's constant true through Dagger's Factory interface, and every create call
 * returns the same shared instance.
 */
package com.gartanor.presentation.proscons;

import dagger.internal.Factory;

public final class ProsContrasViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProsContrasViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProsContrasViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM creates INSTANCE on the first create call, and class initialisation
   * makes that happen exactly once even across threads.
   */
  private static final class InstanceHolder {
    private static final ProsContrasViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProsContrasViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
