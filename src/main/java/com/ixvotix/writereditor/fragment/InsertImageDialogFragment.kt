/*
 * Shows a titleless dialog with three rows: image URL, image pick and cancel. The host supplies
 * the actions for the first two rows through the setters, and cancel just dismisses the dialog.
 */
package com.ixvotix.writereditor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ixvotix.writereditor.R

class InsertImageDialogFragment : DialogFragment() {

    /**
     * Both default to a no-op, so a row whose listener was never set does nothing when tapped. The
     * setters only change these fields, and onViewCreated reads them once, so they must be called
     * before the view is created to take effect.
     */
    private var urlInsertClickListener: View.OnClickListener = View.OnClickListener {}
    private var imagePickClickListener: View.OnClickListener = View.OnClickListener {}

    companion object {
        @JvmStatic
        fun newInstance() = InsertImageDialogFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_TITLE with theme 0 keeps the default dialog theme and removes the title bar.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_insert_image_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.view!!.findViewById<TextView>(R.id.tv_image_url).setOnClickListener(urlInsertClickListener)
        this.view!!.findViewById<TextView>(R.id.tv_image_pick).setOnClickListener(imagePickClickListener)
        this.view!!.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    fun setUrlInsertClickListener(clickListener: View.OnClickListener){
        urlInsertClickListener = clickListener
    }

    fun setImagePickClickListener(clickListener: View.OnClickListener){
        imagePickClickListener = clickListener
    }
}
