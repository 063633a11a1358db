/*
 * Registers CuidaViewModel with Hilt's ViewModel support through two Dagger modules keyed by the
 * CuidaViewModel class. BindsModule maps the key to the injected CuidaViewModel as a ViewModel.
 * KeyModule maps the same key to true.
 */
package com.gartanor.presentation.cuida;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CuidaViewModel_HiltModules {
  private CuidaViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CuidaViewModel.class)
    public abstract ViewModel binds(CuidaViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CuidaViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
