/*
 * Stand-in for the maker's missions library (com.apps.library.missions), which can't be had: only what
 * the app calls, written from its callers.
 */
package com.apps.library.missions

/** A mission of the config: use the app on [days] different days to earn [reward]. */
class Mission {
    var title = ""
    var days = 0
    var reward = ""
}
