package com.android.apps.model

/**
 * One page of a story list and the url of the next page ("" on the last page).
 */
class ObjStory(var listStory: ArrayList<Story> = ArrayList(), var nextPage: String = "") {

    // Default-argument constructor for Java callers: each set bit in mask replaces that argument with its default
    constructor(listStory: ArrayList<Story>?, nextPage: String?, mask: Int, marker: Any?) : this(
        if (mask and 1 != 0) ArrayList() else listStory!!,
        if (mask and 2 != 0) "" else nextPage!!
    )
}
