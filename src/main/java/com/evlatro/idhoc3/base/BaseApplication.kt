/*
 * Application subclass that Hilt uses as the root of dependency injection.
 */
package com.evlatro.idhoc3.base

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class BaseApplication : Hilt_BaseApplication()
