/*
 * Exposes the KeyModule marker binding as a Factory<Boolean>, with one instance shared by all
 * callers.
 */
package com.gartanor.presentation.slip;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SlipViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SlipViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialised on first use, and JVM class initialisation makes that
    // creation happen once and thread-safely, so every create() returns the same object.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SlipViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SlipViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SlipViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
