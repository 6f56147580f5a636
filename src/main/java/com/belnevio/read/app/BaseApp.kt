/*
 * Keeps the running Application in a static field so code without a Context can reach it through
 * context().
 */
package com.belnevio.read.app

import android.app.Application
import android.content.Context

class BaseApp : Application() {
    companion object {
        private lateinit var app: BaseApp

        fun context(): Context = app
    }

    override fun onCreate() {
        super.onCreate()
        app = this
    }
}
