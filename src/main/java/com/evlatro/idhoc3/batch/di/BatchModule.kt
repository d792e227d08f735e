/*
 * Binds BatchRepositoryImpl as the implementation injected wherever BatchRepository is requested,
 * installed in the Hilt ViewModel component.
 */
package com.evlatro.idhoc3.batch.di

import com.evlatro.idhoc3.batch.repository.BatchRepository
import com.evlatro.idhoc3.batch.repository.BatchRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
internal abstract class BatchModule {
    @Binds
    abstract fun providesBatchRepository(repository: BatchRepositoryImpl): BatchRepository
}
