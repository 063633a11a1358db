/*
 * Registers ProsContrasViewModel in two class-keyed Dagger map multibindings. BindsModule maps the
 * class to the view model instance as a ViewModel, and KeyModule maps the same class to a constant
 * true. A lookup by that class therefore finds an entry in both maps.
 */
package com.gartanor.presentation.proscons;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ProsContrasViewModel_HiltModules {
  private ProsContrasViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ProsContrasViewModel.class)
    public abstract ViewModel binds(ProsContrasViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ProsContrasViewModel.class)
    public static boolean provide() {
      // The value is fixed, so only the presence of the key carries information for a reader of
      // this map.
      return true;
    }
  }
}
