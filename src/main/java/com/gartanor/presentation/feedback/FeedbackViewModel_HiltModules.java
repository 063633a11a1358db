/*
 * Registers FeedbackViewModel with Hilt's ViewModel support using two Dagger modules keyed by the
 * FeedbackViewModel class. BindsModule maps that key to the injected instance as a ViewModel.
 * KeyModule maps the same key to true. The private constructors block instantiation.
 */
package com.gartanor.presentation.feedback;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FeedbackViewModel_HiltModules {
  private FeedbackViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FeedbackViewModel.class)
    public abstract ViewModel binds(FeedbackViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FeedbackViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
