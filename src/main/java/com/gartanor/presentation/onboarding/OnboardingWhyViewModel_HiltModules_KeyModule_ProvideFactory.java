/*
 * Supplies the onboarding-why KeyModule flag as one shared Factory<Boolean>. Both get() and
 * provide() delegate to KeyModule.provide(), so the value is true.
 */
package com.gartanor.presentation.onboarding;

import dagger.internal.Factory;

public final class OnboardingWhyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OnboardingWhyViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OnboardingWhyViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder builds the single instance on the first create() call, relying on JVM class
   * initialization.
   */
  private static final class InstanceHolder {
    private static final OnboardingWhyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OnboardingWhyViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
