package com.evlatro.idhoc3.document.di

import com.evlatro.idhoc3.document.repository.DocumentRepository
import com.evlatro.idhoc3.document.repository.DocumentRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

/**
 * Module used by Dagger to bind the [DocumentRepository] implementation
 */
@Module
@InstallIn(ViewModelComponent::class)
abstract class DocumentModule {

    /**
     * Provide [DocumentRepository] bind
     */
    @Binds
    abstract fun BindDocumentRepository(repositoryImpl: DocumentRepositoryImpl): DocumentRepository
}
