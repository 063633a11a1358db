/*
 * Adds DiaryViewModel to Hilt's ViewModel maps through two Dagger modules that share the
 * DiaryViewModel class key. BindsModule contributes the injected instance as a ViewModel.
 * KeyModule contributes true. The outer class and both modules cannot be instantiated.
 */
package com.gartanor.presentation.diary;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DiaryViewModel_HiltModules {
  private DiaryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DiaryViewModel.class)
    public abstract ViewModel binds(DiaryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DiaryViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
