/*
 * Registers PartnerManageViewModel with Hilt through two Dagger modules keyed by the class with a
 * lazy class key.
 */
package com.gartanor.presentation.partner;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PartnerManageViewModel_HiltModules {
  private PartnerManageViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the injected view model into the ViewModel map under that key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PartnerManageViewModel.class)
    public abstract ViewModel binds(PartnerManageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The true entry under the same key marks the class as a Hilt view model.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PartnerManageViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
