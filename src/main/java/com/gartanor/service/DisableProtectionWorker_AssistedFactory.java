/*
 * Lets Hilt's worker factory build a DisableProtectionWorker from a run-time Context and
 * WorkerParameters.
 */
package com.gartanor.service;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface DisableProtectionWorker_AssistedFactory extends WorkerAssistedFactory<DisableProtectionWorker> {
}
