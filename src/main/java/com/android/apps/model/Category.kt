package com.android.apps.model

/**
 * A list page of the story site (its title and url), or a drawer header with its icon.
 */
class Category(var title: String = "", var url: String = "", var icon: Int = 0) {

    // Default-argument constructor for Java callers: each set bit in mask replaces that argument with its default
    constructor(title: String?, url: String?, icon: Int, mask: Int, marker: Any?) : this(
        if (mask and 1 != 0) "" else title!!,
        if (mask and 2 != 0) "" else url!!,
        if (mask and 4 != 0) 0 else icon
    )
}
