package com.android.apps.views.fragments.dialogfragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.android.apps.R
import com.android.apps.model.Story
import com.android.apps.realm.RealmDB
import com.android.apps.views.activities.reading.ReadingActivity
import io.realm.Realm

/**
 * Asks for a chapter number and opens the reader at it; a number that is not one of the story's
 * chapters opens nothing. The reader reads the story from the history, so it is stored there first.
 */
class DialogInputChapter : DialogFragment() {
    private lateinit var story: Story

    companion object {
        fun getInstance(story: Story): DialogInputChapter = DialogInputChapter().apply { this.story = story }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext()).apply { inputType = InputType.TYPE_CLASS_NUMBER }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.goto_chapter)
            .setView(input)
            .setPositiveButton(R.string.read) { _, _ -> gotoChapter(input.text.toString().toIntOrNull()) }
            .setNegativeButton(R.string.no, null)
            .create()
    }

    private fun gotoChapter(chapter: Int?) {
        if (chapter == null || story.listChapter.none { it.index == chapter }) return
        Realm.getDefaultInstance().use { realm ->
            if (!RealmDB.isExistsStoryInHistory(realm, story.id)) RealmDB.addHistory(realm, story)
        }
        val activity = requireActivity()
        startActivity(Intent(activity, ReadingActivity::class.java)
            .putExtra(ReadingActivity.ID_STORY, story.id)
            .putExtra(ReadingActivity.CURRENT_CHAPTER, chapter))
        if (activity is ReadingActivity) activity.finish()
    }
}
