package com.android.apps.utils.divider

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/** The divider line between the rows of the app's lists. */
class CustomItemDecoration(context: Context, orientation: Int) : DividerItemDecoration(context, orientation)
