package com.android.apps.model

/**
 * The story site's menu: the hot, boy and girl pages, the category pages and the ranking pages.
 */
class ObjCategory(
    var hot: Category? = null,
    var boy: Category? = null,
    var girl: Category? = null,
    var category: ArrayList<Category> = ArrayList(),
    var rank: ArrayList<Category> = ArrayList(),
    var type: Int = 0
) {

    // Default-argument constructor for Java callers: each set bit in mask replaces that argument with its default
    constructor(hot: Category?, boy: Category?, girl: Category?, category: ArrayList<Category>?, rank: ArrayList<Category>?,
                type: Int, mask: Int, marker: Any?) : this(
        if (mask and 1 != 0) null else hot,
        if (mask and 2 != 0) null else boy,
        if (mask and 4 != 0) null else girl,
        if (mask and 8 != 0) ArrayList() else category!!,
        if (mask and 16 != 0) ArrayList() else rank!!,
        if (mask and 32 != 0) 0 else type
    )
}
