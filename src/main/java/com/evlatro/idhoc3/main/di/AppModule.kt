/*
 * A Hilt module installed in the singleton component, so the provided BaseApplication is created
 * once for the whole app.
 */
package com.evlatro.idhoc3.main.di

import android.content.Context
import com.evlatro.idhoc3.base.BaseApplication
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Lets repositories and view models inject the application as BaseApplication.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * The cast throws ClassCastException unless the app's Application class is a BaseApplication.
     */
    @Provides
    @Singleton
    fun provideApplicationContext(@ApplicationContext context: Context): BaseApplication =
        context as BaseApplication
}
