package com.android.apps.utils.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Shows [fragment] over the screen in a container: [mainContainer] (a screen of its own, kept on the back
 * stack) or [containerViewId] (on the back stack when [backStack]). The animations are [enterAnim] and
 * [exitAnim], or a slide when [slideLeftRight].
 */
fun FragmentManager.push(
    fragment: Fragment,
    enterAnim: Int = 0,
    exitAnim: Int = 0,
    containerViewId: Int = 0,
    backStack: Boolean = false,
    mainContainer: Int = 0,
    slideLeftRight: Boolean = false
) {
    beginTransaction().apply {
        if (slideLeftRight) {
            setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        } else {
            setCustomAnimations(enterAnim, exitAnim)
        }
        add(if (mainContainer != 0) mainContainer else containerViewId, fragment)
        if (backStack || mainContainer != 0) {
            addToBackStack(fragment.javaClass.name)
        }
    }.commit()
}
