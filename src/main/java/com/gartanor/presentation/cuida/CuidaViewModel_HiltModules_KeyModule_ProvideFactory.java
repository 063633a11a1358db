/*
 * Turns CuidaViewModel_HiltModules.KeyModule.provide() into a Dagger Factory of Boolean whose
 * get() always returns true. create() returns a single shared instance, because the factory holds
 * no state.
 */
package com.gartanor.presentation.cuida;

import dagger.internal.Factory;

public final class CuidaViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CuidaViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CuidaViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built on first access to this nested class, which the JVM does lazily and
   * thread-safely.
   */
  private static final class InstanceHolder {
    private static final CuidaViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CuidaViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
