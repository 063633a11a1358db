/*
 * Places RetoViewModel into two Dagger map multibindings under its class key. BindsModule
 * contributes the instance typed as ViewModel, and KeyModule contributes a constant true, so a
 * lookup by that class finds an entry in each map.
 */
package com.gartanor.presentation.reto;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RetoViewModel_HiltModules {
  private RetoViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RetoViewModel.class)
    public abstract ViewModel binds(RetoViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RetoViewModel.class)
    public static boolean provide() {
      // The value never varies; the entry matters only because its key exists.
      return true;
    }
  }
}
