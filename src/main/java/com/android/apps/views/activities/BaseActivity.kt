package com.android.apps.views.activities

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.android.apps.R
import com.android.apps.extensions.ChangeLanguage
import com.android.apps.extensions.toast

/**
 * Base of the app's screens: sets the layout of [getLayoutId], then runs initializeVariable and
 * initializeViewComponent in that order. Resources follow the language chosen in the settings.
 */
abstract class BaseActivity : AppCompatActivity() {
    private var backPressedOnce = false

    /** When true, leaving the screen with back takes a second press within two seconds. */
    open val enablePressAgainToExit: Boolean
        get() = false

    abstract fun getLayoutId(): Int

    open fun initializeVariable() {}

    open fun initializeViewComponent() {}

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ChangeLanguage.getLocaleContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initializeVariable()
        initializeViewComponent()
    }

    override fun onBackPressed() {
        if (!enablePressAgainToExit || backPressedOnce) {
            super.onBackPressed()
            return
        }
        backPressedOnce = true
        toast(getString(R.string.press_again_to_exit))
        Handler(Looper.getMainLooper()).postDelayed({ backPressedOnce = false }, 2000)
    }
}
