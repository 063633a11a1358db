/*
 * Registers WhyViewModel in two class-keyed maps. BindsModule maps the class to the injected
 * instance, typed as ViewModel. KeyModule maps the same class to true, so Hilt can tell the view
 * model is injectable.
 */
package com.gartanor.presentation.why;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WhyViewModel_HiltModules {
  private WhyViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(WhyViewModel.class)
    public abstract ViewModel binds(WhyViewModel input);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(WhyViewModel.class)
    public static boolean provide() {
      // The value is a constant marker; only the key carries meaning.
      return true;
    }
  }
}
