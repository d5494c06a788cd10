/*
 * Runs the new-novel form as a chain of LiveData observers. The Save menu opens a sheet, the
 * sheet's button starts the name check, and the check's observer calls save. The create result
 * then picks a cover path: a newly picked image is uploaded and its id set through saveCover, a
 * stored image's id goes to saveCover directly, or the form finishes at once. Each cover path ends
 * in done. The category label is read from the host activity whenever the back stack changes.
 */
package com.ixvotix.writereditor.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixvotix.ddgallery.fragment.ImageFragment
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.activity.CreateNewNovelActivity
import com.ixvotix.writereditor.databinding.FragmentCreateNewNovelBinding
import com.ixvotix.writereditor.databinding.MenuSaveNovelSheetBinding
import com.ixvotix.writereditor.util.Tells
import com.ixvotix.writereditor.viewmodel.CreateNewNovelViewModel
import com.ixvotix.writereditor.viewmodel.EditNovelViewModel

/**
 * The new-novel form: cover, title, abstract, category and tags. Save checks that the title is
 * free, then creates the novel; a cover picked in the gallery is then set on the new novel the way
 * the edit form sets it (uploaded, or a server image as it is). The screen closes with RESULT_OK.
 */
class CreateNewNovelFragment : Fragment() {

    private lateinit var binding: FragmentCreateNewNovelBinding
    private lateinit var viewModel: CreateNewNovelViewModel
    private lateinit var coverViewModel: EditNovelViewModel
    private lateinit var cover: ImageFragment
    /**
     * The category name and the mc and sc codes are read from this activity, which must be a
     * CreateNewNovelActivity for the cast to hold.
     */
    private val host get() = requireActivity() as CreateNewNovelActivity
    /**
     * Fires on any back stack change, such as the category picker being popped, and copies the
     * host's current category name into the label.
     */
    private val showCategory = FragmentManager.OnBackStackChangedListener { binding.tvCategory.text = host.categoryName }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the Save item does not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCreateNewNovelBinding.inflate(inflater, container, false)
        binding.editTextNovelTitle.setHintText("ชื่อนิยาย")
        binding.editTextNovelAbstract.setHintText("เรื่องย่อ")
        binding.tagsEditText.setHintText("แท็ก")
        // The cover picker is attached while the view is built, so cover is set before any
        // observer below reads it.
        cover = attachCover()
        // The picker is added over this form with addToBackStack, so Back pops it, which fires
        // showCategory to refresh the label.
        binding.liCategory.setOnClickListener {
            host.supportFragmentManager.beginTransaction()
                .add(R.id.contentContainer, ChooseCategoryFragment.newInstance())
                .addToBackStack(null)
                .commit()
        }

        viewModel = ViewModelProvider(this).get(CreateNewNovelViewModel::class.java)
        coverViewModel = ViewModelProvider(this).get(EditNovelViewModel::class.java)
        // save is handed over as the action to run after the name check answers; nothing else in
        // this form calls it.
        observeNameCheck(viewModel.onCheckNovelName(), binding.root) { save() }
        viewModel.onSaveNewNovel().observe(viewLifecycleOwner) { result ->
            if (result == "success") {
                // The branches are tried in order. A new gallery image wins over a stored server
                // image, and with neither the form finishes with coverSet true, since there is no
                // cover to fail.
                when {
                    // The upload's outcome is handled by the onUploadImage observer below, which
                    // sets the new image on the novel.
                    cover.isImageUpdate -> coverViewModel.uploadImage(cover.getFullBase64() ?: "", cover.getThumbnailBase64(80, 80, 80) ?: "")
                    // A stored image needs no upload, so its id is set on the new novel right
                    // away.
                    cover.fileListItem?.id != null -> saveCover(viewModel.newNovelId, cover.fileListItem?.id)
                    else -> done(true)
                }
            } else {
                // The novel was not created, and done is not called, so the form stays open.
                Tells.snacking(binding.root, getString(R.string.text_api_response_fail))
            }
        }
        // Only an acknowledged upload yields an image id to set. Any other result ends the form
        // with coverSet false, though the novel itself exists.
        coverViewModel.onUploadImage().observe(viewLifecycleOwner) { (result, upload) ->
            if (result == "success" && upload.data?.isAcknowledged == true) saveCover(viewModel.newNovelId, upload.data.imageInfo.id)
            else done(false)
        }
        coverViewModel.onSaveEditNovel().observe(viewLifecycleOwner) { (_, saved) -> done(saved) }
        // Added with the view and removed in onDestroyView.
        host.supportFragmentManager.addOnBackStackChangedListener(showCategory)
        // The listener fires only on later changes, so the current name is shown once here.
        binding.tvCategory.text = host.categoryName
        return binding.root
    }

    override fun onDestroyView() {
        // The listener writes to binding, so it must go with the view; otherwise a later back
        // stack change would touch a view that no longer exists.
        host.supportFragmentManager.removeOnBackStackChangedListener(showCategory)
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_save_cancel, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.menuSave) return super.onOptionsItemSelected(item)
        // A blank title stops here, before the sheet or any server call; returning true marks the
        // item as handled.
        if (binding.editTextNovelTitle.editTextValue.isBlank()) {
            Tells.snacking(binding.root, "กรุณาใส่ชื่อนิยาย")
            return true
        }
        val sheet = BottomSheetDialog(requireContext())
        val sheetBinding = MenuSaveNovelSheetBinding.inflate(layoutInflater)
        sheet.setContentView(sheetBinding.root)
        sheetBinding.tvCancel.setOnClickListener { sheet.dismiss() }
        sheetBinding.tvSavePublish.setOnClickListener {
            sheet.dismiss()
            // Starts the chain; the name check answers through the observer set up in
            // onCreateView.
            viewModel.checkNovelName("save", binding.editTextNovelTitle.editTextValue)
        }
        sheet.show()
        return true
    }

    private fun save() {
        // The fields are read when save runs, after the name check, not when Save was tapped. A
        // null mc sends 1 and a null sc sends 0.
        viewModel.saveNewNovel(
            binding.editTextNovelTitle.editTextValue,
            2,
            host.mc?.toInt() ?: 1,
            host.sc?.toInt() ?: 0,
            binding.editTextNovelAbstract.editTextValue,
            binding.tagsEditText.editTextValue,
            ""
        )
    }

    /**
     * Resends the form's current title, abstract and tags along with the icon id, because the edit
     * save takes all of them. id is the new novel's id from the create result.
     */
    private fun saveCover(id: Int, iconId: Int?) {
        coverViewModel.saveEditNovel(
            id,
            binding.editTextNovelTitle.editTextValue,
            binding.editTextNovelAbstract.editTextValue,
            binding.tagsEditText.editTextValue,
            iconId
        )
    }

    /** The novel is made; a cover that could not be set is left for the edit form. */
    private fun done(coverSet: Boolean) {
        // The toast is tied to the application rather than the screen, so it stays visible after
        // finish closes the activity.
        if (!coverSet) Toast.makeText(host, "บันทึกปกนิยายไม่สำเร็จ", Toast.LENGTH_LONG).show()
        host.setResult(Activity.RESULT_OK)
        host.finish()
    }

    companion object {
        fun newInstance() = CreateNewNovelFragment()
    }
}
