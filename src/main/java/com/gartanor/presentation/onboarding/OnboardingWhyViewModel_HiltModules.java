/*
 * Registers OnboardingWhyViewModel with Hilt using two Dagger modules keyed by the class through a
 * lazy class key.
 */
package com.gartanor.presentation.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OnboardingWhyViewModel_HiltModules {
  private OnboardingWhyViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the injected view model as a ViewModel entry in the map.
     */
    @Binds
    @IntoMap
    @LazyClassKey(OnboardingWhyViewModel.class)
    public abstract ViewModel binds(OnboardingWhyViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Under the same key, true flags the class as a Hilt view model.
     */
    @Provides
    @IntoMap
    @LazyClassKey(OnboardingWhyViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
