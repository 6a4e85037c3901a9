package com.selnonia.generic.myaccountcommonui.ui

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import com.selnonia.generic.myaccountcommonui.R

/**
 * The app's message dialog: an optional image, a title, up to two body texts and up to two
 * buttons. A button shows only when it has a text, and each press goes to the listener, which
 * decides whether the dialog closes.
 *
 * The callers pass some positions only as null, false or -1 (named unusedN here); the first
 * commit does not show what they selected, so they are accepted and not read.
 */
open class CustomDialogFragment(
    protected var title: String? = null,
    protected var message: String? = null,
    protected var message_bottom: String? = null,
    unused4: Boolean = false,
    unused5: Any? = null,
    unused6: Any? = null,
    unused7: Any? = null,
    unused8: Any? = null,
    unused9: Any? = null,
    unused10: Boolean = false,
    unused11: Any? = null,
    unused12: Any? = null,
    unused13: Any? = null,
    protected var dismiss_close_button_text: String? = null,
    protected var dismiss_button_text: String? = null,
    unused16: Any? = null,
    unused17: Any? = null,
    private val image: Drawable? = null,
    private val icon: Drawable? = null,
    unused20: Any? = null,
    unused21: Any? = null,
    unused22: Int = -1
) : DialogFragment() {

    /** The short form used by the dialogs that have no image. */
    constructor(
        title: String?, message: String?, message_bottom: String?, unused4: Boolean,
        unused5: Any?, unused6: Any?, unused7: Any?, unused8: Any?, unused9: Any?,
        unused10: Boolean, unused11: Any?, unused12: Any?, unused13: Any?,
        dismiss_close_button_text: String?, dismiss_button_text: String?,
        unused16: Any?, unused17: Any?, unused18: Int
    ) : this(
        title, message, message_bottom,
        dismiss_close_button_text = dismiss_close_button_text,
        dismiss_button_text = dismiss_button_text
    )

    interface CustomDialogFragmentListener {
        fun onDialogLeftNegativeClick(dialog: DialogFragment)
        fun onDialogRightPositiveClick(dialog: DialogFragment)
    }

    private var listener: CustomDialogFragmentListener? = null
    private var rewardsPopup = false

    fun setCustomDialogFragmentListener(listener: CustomDialogFragmentListener?) {
        this.listener = listener
    }

    /**
     * The rewards style stacks the buttons, each the full width of the dialog.
     */
    fun setRewardsPopup(rewardsPopup: Boolean) {
        this.rewardsPopup = rewardsPopup
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = requireActivity().layoutInflater.inflate(R.layout.custom_dialog, null)

        val imageView = ViewCompat.requireViewById<ImageView>(view, R.id.custom_dialog_image)
        (image ?: icon)?.let {
            imageView.setImageDrawable(it)
            imageView.visibility = View.VISIBLE
        }
        showText(ViewCompat.requireViewById(view, R.id.custom_dialog_title), title)
        showText(ViewCompat.requireViewById(view, R.id.custom_dialog_body_top), message)
        showText(ViewCompat.requireViewById(view, R.id.custom_dialog_body_bottom), message_bottom)

        val leftButton = ViewCompat.requireViewById<Button>(view, R.id.left_btn)
        val rightButton = ViewCompat.requireViewById<Button>(view, R.id.right_btn)
        showText(leftButton, dismiss_close_button_text)
        showText(rightButton, dismiss_button_text)
        leftButton.setOnClickListener { listener?.onDialogLeftNegativeClick(this) }
        rightButton.setOnClickListener { listener?.onDialogRightPositiveClick(this) }

        if (rewardsPopup) {
            ViewCompat.requireViewById<LinearLayout>(view, R.id.custom_dialog_buttons).orientation = LinearLayout.VERTICAL
            leftButton.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            rightButton.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        return AlertDialog.Builder(requireContext()).setView(view).create()
    }

    private fun showText(textView: TextView, text: String?) {
        if (text.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.text = text
            textView.visibility = View.VISIBLE
        }
    }
}
