package com.android.apps.model

/**
 * A row of the home screen's list: a block of stories, an ad or the missions banner.
 */
interface Item
