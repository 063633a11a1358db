/*
 * Registers SettingsViewModel in two Dagger map multibindings keyed by its class. BindsModule maps
 * the class to the view model instance as a ViewModel, and KeyModule maps it to a constant true,
 * so both maps hold an entry for the same key.
 */
package com.gartanor.presentation.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SettingsViewModel_HiltModules {
  private SettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SettingsViewModel.class)
    public abstract ViewModel binds(SettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SettingsViewModel.class)
    public static boolean provide() {
      // The value is always true, so for a reader of the Boolean map the key's presence is the
      // only information.
      return true;
    }
  }
}
