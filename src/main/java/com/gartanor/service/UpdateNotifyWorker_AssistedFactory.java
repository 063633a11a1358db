/*
 * Declares UpdateNotifyWorker's assisted factory, whose create(Context, WorkerParameters) comes
 * from WorkerAssistedFactory.
 */
package com.gartanor.service;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface UpdateNotifyWorker_AssistedFactory extends WorkerAssistedFactory<UpdateNotifyWorker> {
}
