package com.android.apps.model

/**
 * The native ad slot row of the home screen.
 */
class NativeAd : Item
