/*
 * Adds the DisableProtectionWorker assisted factory to a map of worker factories keyed by
 * class-name strings.
 */
package com.gartanor.service;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface DisableProtectionWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.gartanor.service.DisableProtectionWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      DisableProtectionWorker_AssistedFactory factory);
}
