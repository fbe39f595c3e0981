package com.android.apps.components.drawer

/** A screen with the navigation drawer, which the screens over it lock while they show. */
interface DrawerViewInterface {
    fun lockDrawer()

    fun unlockDrawer()
}
