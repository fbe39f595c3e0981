package com.android.apps.views.activities.main

import android.view.View

/** The home screen's notification button: a click dismisses it. */
class ButtonClickListener(private val button: View) : View.OnClickListener {
    override fun onClick(view: View) {
        button.visibility = View.GONE
    }
}
