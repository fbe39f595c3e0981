/*
 * Builds the settings screen's language entry: a label shows the current choice, and a
 * single-choice dialog stores a new one in ChangeLanguage and has MainActivity refresh its UI; the
 * toolbar's back arrow pops this fragment.
 */
package com.android.apps.views.fragments.setting

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.android.apps.R
import com.android.apps.extensions.ChangeLanguage
import com.android.apps.views.activities.main.MainActivity
import com.android.apps.views.fragments.BaseFragment

/**
 * The settings: the app's language, the device's own or Vietnamese. A new choice is stored and the home
 * screen is rebuilt in it.
 */
class SettingFragment : BaseFragment() {
    /**
     * Same order as the names built in initialViewComponent; a stored language is matched to its
     * entry by index here.
     */
    private val languages = arrayOf("", "vi")

    override fun getLayoutId(): Int = R.layout.fragment_setting

    override fun initialViewComponent() {
        super.initialViewComponent()
        val names = arrayOf(getString(R.string.language_default), getString(R.string.language_vietnamese))
        // A stored language not in the list gives indexOf -1, which coerceAtLeast turns into 0,
        // the first entry; "vi" gives 1.
        val chosen = languages.indexOf(ChangeLanguage.language).coerceAtLeast(0)
        requireView().findViewById<Toolbar>(R.id.toolbar_setting).setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }
        requireView().findViewById<TextView>(R.id.language).apply {
            text = getString(R.string.language) + ": " + names[chosen]
            setOnClickListener {
                AlertDialog.Builder(requireContext(), R.style.DialogChangeLanguage)
                    .setTitle(R.string.language)
                    .setSingleChoiceItems(names, chosen) { dialog, which ->
                        dialog.dismiss()
                        // Picking the entry already chosen only closes the dialog, with no
                        // refresh.
                        if (which != chosen) {
                            ChangeLanguage.language = languages[which]
                            (requireActivity() as MainActivity).refreshUI()
                        }
                    }
                    .show()
            }
        }
    }
}
