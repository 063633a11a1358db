/*
 * Registers StatsViewModel in two class-keyed maps. BindsModule maps the class to the injected
 * instance, typed as ViewModel. KeyModule maps the same class to true, so Hilt can tell the view
 * model is injectable.
 */
package com.gartanor.presentation.stats;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StatsViewModel_HiltModules {
  private StatsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StatsViewModel.class)
    public abstract ViewModel binds(StatsViewModel input);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StatsViewModel.class)
    public static boolean provide() {
      // The value is a constant marker; only the key carries meaning.
      return true;
    }
  }
}
