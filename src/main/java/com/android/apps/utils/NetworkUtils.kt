package com.android.apps.utils

import android.content.Context
import android.net.ConnectivityManager

/** Whether the device has a connected network. */
@Suppress("DEPRECATION")
fun Context.networkAvailable(): Boolean =
    (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
