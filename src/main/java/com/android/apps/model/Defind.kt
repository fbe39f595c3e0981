/*
 * Preference keys, the story site's base url and search path, and a shared mutable counter.
 */
package com.android.apps.model

const val OPEN_APP_TIMES = "OPEN_APP_TIMES"
const val KEY_IS_PRESS_RATING = "KEY_IS_PRESS_RATING"
const val BASE_URL_NETTRUYEN = "http://www.nettruyen.com/"
const val SEARCH_NETTRUYEN = "tim-truyen?keyword="
var changeChapter = 0
