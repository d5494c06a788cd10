package com.ixvotix.writereditor.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.ixvotix.ddgallery.fragment.ImageFragment
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.util.Tells

/**
 * The cover slot of the new-novel and edit forms: the one restored with the form, or a new one.
 * Its gallery searches Pixabay with the app's key, as the chapter editor's does.
 */
internal fun Fragment.attachCover(): ImageFragment =
    ((childFragmentManager.findFragmentById(R.id.content_container) as? ImageFragment)
        ?: ImageFragment.newInstance(true).also { childFragmentManager.beginTransaction().add(R.id.content_container, it).commitNow() })
        .also { it.setPixabayKey(getString(R.string.pixabay_key)) }

/** The forms' title check: a failed check or a taken title is told to the user; a free title goes on to [save]. */
internal fun Fragment.observeNameCheck(check: LiveData<Triple<String, String, Boolean>>, root: View, save: () -> Unit) =
    check.observe(viewLifecycleOwner) { (result, _, free) ->
        when {
            result == "no_response" -> Tells.snacking(root, getString(R.string.text_api_no_response))
            result != "success" -> Tells.snacking(root, getString(R.string.text_api_response_fail))
            !free -> Tells.alertHold("ชื่อนิยายนี้ใช้ไม่ได้", "กรุณาตั้งชื่อนิยายใหม่", requireActivity()).show()
            else -> save()
        }
    }
