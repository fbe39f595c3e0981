package com.android.apps.model

/**
 * The missions banner row of the home screen.
 */
class MissionItem : Item
