/*
 * Loads one novel into an edit form and saves it back through the LiveData streams of
 * EditNovelViewModel. onCreateView attaches four observers (novel, name check, image upload, save)
 * before it requests the novel, so the form stays hidden until the novel arrives. Saving is a
 * chain of steps. A menu tap may check the title, a free title goes on to saveWithCover, and an
 * acknowledged upload goes on to save with the new image id. A successful save then finishes the
 * activity. loadedTitle, set when the novel loads, decides whether the title check runs.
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
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ixvotix.ddgallery.fragment.ImageFragment
import com.ixvotix.writereditor.R
import com.ixvotix.writereditor.databinding.FragmentEditNovelBinding
import com.ixvotix.writereditor.util.Tells
import com.ixvotix.writereditor.viewmodel.EditNovelViewModel

/**
 * Edits a novel's title, abstract, tags and cover. The form loads the novel first; save checks a
 * changed title, uploads a new cover (a server image goes as it is), then saves and closes the
 * screen with RESULT_OK.
 */
class EditNovelFragment : Fragment() {

    private lateinit var binding: FragmentEditNovelBinding
    private lateinit var viewModel: EditNovelViewModel
    private lateinit var cover: ImageFragment
    /**
     * Read from the "novelId" argument in onCreate, and 0 until then.
     */
    private var storyId = 0
    /**
     * The title as the server last sent it. It is null until the novel loads, so any non-blank
     * title typed before then goes through the name check.
     */
    private var loadedTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
        // requireArguments throws if the fragment has no arguments; newInstance always sets them.
        storyId = requireArguments().getInt("novelId")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEditNovelBinding.inflate(inflater, container, false)
        binding.editTextNovelTitle.setHintText("ชื่อนิยาย")
        binding.editTextNovelAbstract.setHintText("เรื่องย่อ")
        binding.tagsEditText.setHintText("แท็ก")
        // attachCover reuses a cover fragment restored with the form, so a picked image survives
        // recreation.
        cover = attachCover()

        viewModel = ViewModelProvider(this).get(EditNovelViewModel::class.java)
        viewModel.onGetNovel().observe(viewLifecycleOwner) { (result, novel) ->
            val story = novel.data?.story
            // On failure the spinner stays and the form stays hidden, so nothing half-filled can
            // be saved.
            if (result != "success" || story == null) {
                Tells.snacking(binding.root, getString(R.string.text_api_response_fail))
                return@observe
            }
            loadedTitle = story.title
            binding.editTextNovelTitle.setEditText(story.title)
            binding.editTextNovelAbstract.setEditText(story.description)
            // Tags are joined with commas, e.g. ["a", "b"] becomes "a,b", and null tags become "".
            binding.tagsEditText.setEditText(story.tags?.joinToString(",").orEmpty())
            // The full-size cover is preferred, and the small one is used only when it is null.
            cover.setImage(story.thumbFull ?: story.thumb)
            binding.loading.visibility = View.GONE
            binding.content.visibility = View.VISIBLE
        }
        // Only a title the server reports as free reaches saveWithCover.
        observeNameCheck(viewModel.onCheckNovelName(), binding.root) { saveWithCover() }
        // The upload counts only when the result is "success" and the server acknowledged it; the
        // new image's id becomes the icon id.
        viewModel.onUploadImage().observe(viewLifecycleOwner) { (result, upload) ->
            if (result == "success" && upload.data?.isAcknowledged == true) save(upload.data.imageInfo.id)
            else Tells.snacking(binding.root, getString(R.string.text_api_response_fail))
        }
        // Only the Boolean decides the outcome; the first element is ignored.
        viewModel.onSaveEditNovel().observe(viewLifecycleOwner) { (_, saved) ->
            if (saved) {
                // Tells the screen that opened this activity that the novel changed.
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            } else {
                Tells.snacking(binding.root, getString(R.string.text_api_response_fail))
            }
        }
        binding.content.visibility = View.GONE
        // Called after the observers above are attached, so the result is handled by them.
        viewModel.getNovel(storyId, "header", 1, "asc")
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_save_cancel, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any item other than save is left to the default handling.
        if (item.itemId != R.id.menuSave) return super.onOptionsItemSelected(item)
        val title = binding.editTextNovelTitle.editTextValue
        when {
            title.isBlank() -> Tells.snacking(binding.root, "กรุณาใส่ชื่อนิยาย")
            // Only a changed title is checked. If "A" was loaded, saving "A" skips the check,
            // while saving "B" waits for the check's observer.
            title != loadedTitle -> viewModel.checkNovelName("save", title)
            else -> saveWithCover()
        }
        return true
    }

    private fun saveWithCover() {
        // A newly picked image is uploaded first and the save waits for the upload observer; a
        // null Base64 goes as "". Otherwise the current server image's id, or null, is saved
        // directly.
        if (cover.isImageUpdate) viewModel.uploadImage(cover.getFullBase64() ?: "", cover.getThumbnailBase64(80, 80, 80) ?: "")
        else save(cover.fileListItem?.id)
    }

    private fun save(iconId: Int?) {
        // The fields are read when save runs, so text edited while a check or an upload was
        // pending is included.
        viewModel.saveEditNovel(
            storyId,
            binding.editTextNovelTitle.editTextValue,
            binding.editTextNovelAbstract.editTextValue,
            binding.tagsEditText.editTextValue,
            iconId
        )
    }

    companion object {
        fun newInstance(novelId: Int, novelTitle: String?) = EditNovelFragment().apply {
            arguments = Bundle().apply { putInt("novelId", novelId) }
        }
    }
}
