/*
 * Adds ActivationViewModel to Hilt's ViewModel maps using two Dagger modules that share the
 * ActivationViewModel class key. BindsModule contributes the injected instance typed as ViewModel.
 * KeyModule contributes true under that key. The private constructors keep all three classes from
 * being instantiated.
 */
package com.gartanor.presentation.activation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ActivationViewModel_HiltModules {
  private ActivationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ActivationViewModel.class)
    public abstract ViewModel binds(ActivationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ActivationViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
