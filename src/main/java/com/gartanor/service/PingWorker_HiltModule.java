/*
 * Binds PingWorker's assisted factory into the string-keyed map of worker factories.
 */
package com.gartanor.service;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface PingWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.gartanor.service.PingWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(PingWorker_AssistedFactory factory);
}
