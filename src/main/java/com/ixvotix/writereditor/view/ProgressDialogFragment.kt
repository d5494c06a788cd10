/*
 * Shows a progress dialog that the user cannot dismiss. onCreateDialog builds an empty themed
 * Material alert dialog, onCreateView inflates the progress layout through view binding, and
 * onViewCreated puts that layout into the dialog when the fragment is shown as a dialog.
 */
package com.ixvotix.writereditor.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment

import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.databinding.DialogProgressLoadBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ProgressDialogFragment : AppCompatDialogFragment() {
    /**
     * Assigned in onCreateView and read in onViewCreated, which the fragment lifecycle always runs
     * afterwards.
     */
    private lateinit var binding: DialogProgressLoadBinding
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(
            requireContext(),
            R.style.Theme_MyApp_Dialog_Alert_LightMode
        ).create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogProgressLoadBinding.inflate(layoutInflater)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireDialog throws when there is no dialog, so when the fragment is embedded the
        // layout simply stays the fragment's ordinary view.
        if (showsDialog) {
            (requireDialog() as AlertDialog).setView(binding.root)
            (requireDialog() as AlertDialog).setCanceledOnTouchOutside(false)
            (requireDialog() as AlertDialog).setCancelable(false)
        }
    }
}
