/*
 * Lets Hilt's worker factory build a PingWorker from a run-time Context and WorkerParameters.
 */
package com.gartanor.service;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface PingWorker_AssistedFactory extends WorkerAssistedFactory<PingWorker> {
}
