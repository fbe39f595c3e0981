/*
 * Stand-in for the maker's captcha library (com.apps.library.captchaview), which can't be had: only what
 * the app calls, written from its callers.
 */
package com.apps.library.captchaview

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Random

/**
 * Shows a code and an input; the success listener is called only when the typed answer is the code.
 * A wrong answer clears the input and shows a new code.
 */
class CaptchaView(context: Context) : LinearLayout(context) {
    private val random = Random()
    private val code = TextView(context)
    private val answer = EditText(context)
    private var onSuccess: () -> Unit = {}

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        code.textSize = 32f
        code.setTextColor(Color.BLACK)
        code.gravity = Gravity.CENTER
        answer.inputType = InputType.TYPE_CLASS_NUMBER
        answer.gravity = Gravity.CENTER
        val check = Button(context)
        check.text = "OK"
        check.setOnClickListener {
            if (answer.text.toString() == code.text.toString()) onSuccess() else newCode()
        }
        addView(code)
        addView(answer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(check)
        newCode()
    }

    fun registerOnSuccessListener(listener: () -> Unit) {
        onSuccess = listener
    }

    private fun newCode() {
        code.text = (1000 + random.nextInt(9000)).toString()
        answer.text.clear()
    }
}
