package com.android.apps.model

/**
 * A titled block of stories on the home screen; seeMore is the page that lists the whole block.
 */
class BlockStory(var title: String = "", var seeMore: String = "", var listStory: ArrayList<Story> = ArrayList()) : Item {

    // Default-argument constructor for Java callers: each set bit in mask replaces that argument with its default
    constructor(title: String?, seeMore: String?, listStory: ArrayList<Story>?, mask: Int, marker: Any?) : this(
        if (mask and 1 != 0) "" else title!!,
        if (mask and 2 != 0) "" else seeMore!!,
        if (mask and 4 != 0) ArrayList() else listStory!!
    )
}
