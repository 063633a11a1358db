/*
 * Adds SelfUnlockWorker's assisted factory to the string-keyed map of worker factories.
 */
package com.gartanor.service;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface SelfUnlockWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.gartanor.service.SelfUnlockWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(SelfUnlockWorker_AssistedFactory factory);
}
