package com.android.apps.extensions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.android.apps.repository.config.ConfigRepository
import com.android.apps.repository.location.LocationRepository

fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Fragment.toast(context: Context, message: String) {
    context.toast(message)
}

/** Opens the store page of [packageId], in the store app or else in the browser. */
fun Context.goStore(packageId: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageId")))
    } catch (e: ActivityNotFoundException) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageId")))
    }
}

/** Whether reading is offered in the user's country: it is not one that the config blocks. */
fun checkCountryCodeUser(context: Context): Boolean =
    LocationRepository.getInstance(context).location !in ConfigRepository.getInstance().blockCountries
