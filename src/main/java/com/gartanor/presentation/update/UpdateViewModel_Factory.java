/*
 * Builds UpdateViewModel instances for Dagger from an UpdateManager provider. get() draws a
 * manager and constructs the view model, newInstance() constructs from a manager already in hand,
 * and create() wraps the provider.
 */
package com.gartanor.presentation.update;

import com.gartanor.data.update.UpdateManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateViewModel_Factory implements Factory<UpdateViewModel> {
  private final Provider<UpdateManager> managerProvider;

  public UpdateViewModel_Factory(Provider<UpdateManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public UpdateViewModel get() {
    // Calls the provider on each call, so every get() yields a new view model.
    return newInstance(managerProvider.get());
  }

  public static UpdateViewModel_Factory create(Provider<UpdateManager> managerProvider) {
    return new UpdateViewModel_Factory(managerProvider);
  }

  public static UpdateViewModel newInstance(UpdateManager manager) {
    return new UpdateViewModel(manager);
  }
}
