/*
 * Registers ProtectionViewModel under its class key in two Dagger map multibindings. BindsModule
 * contributes the view model instance typed as ViewModel, and KeyModule contributes a constant
 * true, so both maps gain an entry under the same class.
 */
package com.gartanor.presentation.protection;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProtectionViewModel_HiltModules {
  private ProtectionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ProtectionViewModel.class)
    public abstract ViewModel binds(ProtectionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProtectionViewModel.class)
    public static boolean provide() {
      // Always true; a reader of the Boolean map learns only that the key is present.
      return true;
    }
  }
}
