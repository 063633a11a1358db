/*
 * Exposes the WhyViewModel KeyModule marker binding as a Factory<Boolean>, with one instance
 * shared by all callers.
 */
package com.gartanor.presentation.why;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WhyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WhyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialised on first use, and JVM class initialisation makes that
    // creation happen once and thread-safely, so every create() returns the same object.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WhyViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final WhyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WhyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
