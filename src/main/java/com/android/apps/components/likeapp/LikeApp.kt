package com.android.apps.components.likeapp

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.android.apps.R
import com.android.apps.extensions.goStore
import com.android.apps.model.KEY_IS_PRESS_RATING
import com.android.apps.utils.prefs.Preferences
import com.android.apps.utils.prefs.put

/** Asks the user to rate the app; rating opens its store page and is remembered. */
object LikeApp {
    fun showLikeDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.like_app)
            .setPositiveButton(R.string.rate_now) { _, _ ->
                Preferences.default.put(KEY_IS_PRESS_RATING, true)
                activity.goStore(activity.packageName)
            }
            .setNegativeButton(R.string.later, null)
            .show()
    }
}
