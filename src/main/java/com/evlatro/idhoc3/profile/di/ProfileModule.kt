/*
 * Makes Hilt supply ProfileRepositoryImpl wherever ProfileRepository is injected within the
 * ViewModel component.
 */
package com.evlatro.idhoc3.profile.di

import com.evlatro.idhoc3.profile.repository.ProfileRepository
import com.evlatro.idhoc3.profile.repository.ProfileRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

@Module
@InstallIn(ViewModelComponent::class)
abstract class ProfileModule {
    /**
     * Dagger must be able to build ProfileRepositoryImpl itself for this binding to work.
     */
    @Binds
    abstract fun bindProfileRepository(
        repository: ProfileRepositoryImpl
    ): ProfileRepository
}
