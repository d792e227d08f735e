package com.evlatro.idhoc3.document.di

import com.evlatro.idhoc3.document.repository.DocumentRepository
import com.evlatro.idhoc3.document.repository.DocumentRepositoryImpl
import dagger.Binds
import dagger.Module

/**
 * Module used by Dagger to bind the [DocumentRepository] implementation
 */
@Module
abstract class DocumentModule {

    /**
     * Provide [DocumentRepository] bind
     */
    @Binds
    abstract fun BindDocumentRepository(repositoryImpl: DocumentRepositoryImpl): DocumentRepository
}
