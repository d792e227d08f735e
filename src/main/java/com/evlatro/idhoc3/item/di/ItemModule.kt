/*
 * Binds three interfaces to their implementation classes inside the ViewModel component, so any
 * Hilt ViewModel that injects ListRepository, ItemRepository or ImageHelper2 gets the matching
 * Impl class, which Hilt must itself know how to construct.
 */
package com.evlatro.idhoc3.item.di

import com.evlatro.idhoc3.item.repository.ItemRepository
import com.evlatro.idhoc3.item.repository.ItemRepositoryImpl
import com.evlatro.idhoc3.list.ListRepository
import com.evlatro.idhoc3.list.ListRepositoryImpl
import com.evlatro.idhoc3.miscellanea.ImageHelper2
import com.evlatro.idhoc3.miscellanea.ImageHelper2Impl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
abstract class ItemModule {

    @Binds
    abstract fun providesListRepository(listRepository: ListRepositoryImpl): ListRepository

    @Binds
    abstract fun providesItemRepository(repository: ItemRepositoryImpl): ItemRepository

    @Binds
    abstract fun providesImageHelper(imageHelper: ImageHelper2Impl): ImageHelper2
}
