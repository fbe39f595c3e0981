/*
 * Runs the app's startup screen. onCreate fetches the remote config and the IP-based location
 * together, then shows either a non-cancelable force-update dialog or, unless the config
 * repository reports testing, sets up missions, a one-time captcha and an interstitial ad before
 * opening MainActivity. The captcha flag and a launch counter live in the default preferences,
 * which onCreate assigns before any later step reads them. The locale is applied in
 * attachBaseContext and, on API 21–25, also through applyOverrideConfiguration.
 */
package com.android.apps.views.activities.splashscreen

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.android.apps.R
import com.android.apps.extensions.ChangeLanguage
import com.android.apps.extensions.goStore
import com.android.apps.extensions.toast
import com.android.apps.repository.config.Config
import com.android.apps.repository.config.ConfigRepository
import com.android.apps.repository.location.LocationRepository
import com.android.apps.utils.networkAvailable
import com.android.apps.utils.ads.AdmobUtils
import com.android.apps.utils.prefs.Preferences
import com.android.apps.utils.prefs.get
import com.android.apps.utils.prefs.put
import com.android.apps.views.activities.main.MainActivity
import com.apps.library.captchaview.CaptchaView
import com.apps.library.missions.MissionManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer

import com.google.android.gms.ads.InterstitialAd

class SplashScreenActivity : AppCompatActivity() {
    companion object {
        /**
         * Preference key for whether the captcha has been passed; it defaults to false when
         * absent.
         */
        private const val CAPTCHA = "CAPTCHA"
    }

    private val locationRepository by lazy { LocationRepository.getInstance(this) }

    private val configRepository: ConfigRepository by lazy { ConfigRepository() }

    private lateinit var preferences: SharedPreferences

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // On API 21–25 the locale is written into the override configuration before super applies
        // it.
        if (Build.VERSION.SDK_INT in 21..25 && overrideConfiguration != null) {
            ChangeLanguage.setLocaleAPIBove23(overrideConfiguration)
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ChangeLanguage.getLocaleContext(newBase))
        // On these API levels the configuration of the unwrapped newBase is also passed through
        // applyOverrideConfiguration.
        if (Build.VERSION.SDK_INT in 21..25) {
            applyOverrideConfiguration(newBase.resources.configuration)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        preferences = Preferences.default

        // The location is fetched alongside the config; only the config is passed on
        configRepository.fetchConfig(this, networkAvailable())
            .zipWith(locationRepository.retrieveDeviceIpLocation(networkAvailable()),
                BiFunction<Config, String, Config> { t1, _ -> t1 })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Config> { checkConfig(it) },
                Consumer<Throwable> {
                    // A failure from either source ends here with a toast, and the activity stays
                    // on the splash layout with no further step.
                    toast(
                        getString(R.string.error)
                    )
                })
    }

    private fun checkConfig(data: Config) {
        // The dialog can't be dismissed, and its only button opens the store listing and finishes,
        // so the captcha and ad steps never run.
        if (data.forceUpdate.enable) {
            AlertDialog.Builder(this).setMessage(getString(R.string.force_update))
                .setPositiveButton(getString(R.string.install_now)) { dialog, which ->
                    goStore(data.forceUpdate.packageID)
                    finish()
                }
                .setCancelable(false)
                .create().show()
        } else {
            if (!configRepository.isTesting()) {
                initCaptcha()
            }
        }
    }

    private fun initCaptcha() {
        // Mission data depends on the stored location; a null result leaves MissionManager as it
        // was.
        configRepository.getMissions(locationRepository.getLocation())?.let {
            MissionManager.setData(it)
        }
        if (!isCaptcha()) {
            // The captcha is added as a full-screen white overlay on top of the splash layout
            // rather than replacing it.
            val captchaView = CaptchaView(this)
            captchaView.setBackgroundColor(Color.WHITE)
            addContentView(
                captchaView,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            captchaView.registerOnSuccessListener {
                // The keyboard is hidden only when some view currently holds focus.
                currentFocus?.run {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(windowToken, 0)
                }
                // Storing the flag makes every later launch skip straight to loadAd.
                preferences.put(CAPTCHA, true)
                (captchaView.parent as ViewGroup).removeView(captchaView)
                loadAd()
            }
        } else {
            loadAd()
        }
    }

    private fun isCaptcha(): Boolean {
        return preferences.getBoolean(CAPTCHA, false)
    }

    private fun loadAd() {
        // The counter rises once per launch until it reaches getRateAtStartup(), then stays there;
        // with a limit of 3 it goes 0, 1, 2, 3 and then remains 3.
        var openCount = preferences.get("OPEN_APP_TIMES", 0)
        if (openCount < configRepository.getRateAtStartup()) {
            preferences.put("OPEN_APP_TIMES", ++openCount)
        }

        AdmobUtils.rxLoadInterstitial(this, getString(R.string.admob_interstitial))
            .subscribe(Consumer<InterstitialAd> { ad -> ad.show() }, Consumer<Throwable> {
                it.printStackTrace()
                startMainActivity()
            }, Action { startMainActivity() })
    }

    private fun startMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // The data of a VIEW intent is forwarded to MainActivity, and this intent's data is then
        // cleared.
        if (getIntent().action == Intent.ACTION_VIEW && getIntent().data != null) {
            intent.data = getIntent().data
        }
        getIntent().data = null
        startActivity(intent)
        finish()
    }
}
