/*
 * Exposes the partner KeyModule flag as a shared Factory<Boolean>. Its get() and provide() both
 * return KeyModule.provide(), which is true.
 */
package com.gartanor.presentation.partner;

import dagger.internal.Factory;

public final class PartnerManageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PartnerManageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PartnerManageViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers creating the single instance until create() first runs.
   */
  private static final class InstanceHolder {
    private static final PartnerManageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PartnerManageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
