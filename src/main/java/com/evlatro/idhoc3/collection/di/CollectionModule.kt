/*
 * Hilt module installed in the ViewModel component: when a view model asks for
 * CollectionRepository, it gets the CollectionRepositoryImpl that Hilt builds through its injected
 * constructor.
 */
package com.evlatro.idhoc3.collection.di

import com.evlatro.idhoc3.collection.repository.CollectionRepository
import com.evlatro.idhoc3.collection.repository.CollectionRepositoryImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
abstract class CollectionModule {

    @Binds
    abstract fun BindCollectionRepository(repository: CollectionRepositoryImpl) : CollectionRepository

}
