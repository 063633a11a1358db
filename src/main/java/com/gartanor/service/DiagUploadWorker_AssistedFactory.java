/*
 * Lets Hilt's worker factory build a DiagUploadWorker from a run-time Context and
 * WorkerParameters.
 */
package com.gartanor.service;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface DiagUploadWorker_AssistedFactory extends WorkerAssistedFactory<DiagUploadWorker> {
}
