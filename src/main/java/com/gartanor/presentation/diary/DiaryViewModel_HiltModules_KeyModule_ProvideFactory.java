/*
 * Exposes DiaryViewModel_HiltModules.KeyModule.provide() as a Dagger Factory of Boolean, so get()
 * yields true boxed. Because the factory is stateless, create() always returns the same instance.
 */
package com.gartanor.presentation.diary;

import dagger.internal.Factory;

public final class DiaryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DiaryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DiaryViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers building INSTANCE until create() first runs, and JVM class
   * initialisation makes this thread-safe.
   */
  private static final class InstanceHolder {
    private static final DiaryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DiaryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
