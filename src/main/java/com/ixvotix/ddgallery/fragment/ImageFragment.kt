/*
 * Holds one image slot that other code fills and reads back. Tapping the picker opens
 * GalleryActivity for a result. onActivityResult loads either a UCrop output URI (a cropped local
 * file) or the url of a parcelable server item, always through setImage and Glide. Callers read
 * the image back as a Bitmap or a base64 string through getBitmap, getFullBase64 and
 * getThumbnailBase64. Across re-creation, fileListItem and isImageUpdate go into the saved bundle,
 * and the shown bitmap is kept as base64 in the activity's private preferences. setPlaceholder
 * must be called before the view is created to take effect.
 */
package com.ixvotix.ddgallery.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.ixvotix.ddgallery.R
import com.ixvotix.ddgallery.activity.GalleryActivity
import com.ixvotix.ddgallery.dao.FileListItem
import com.ixvotix.ddgallery.utils.ImageCodexUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.yalantis.ucrop.UCrop

import java.io.ByteArrayOutputStream

class ImageFragment(isForNovelCover: Boolean = false) : Fragment() {

    // Kept in the arguments, which the fragment manager gives back when it re-creates the fragment.
    init { arguments = bundleOf("isForNovelCover" to isForNovelCover) }
    val isForNovelCover: Boolean get() = requireArguments().getBoolean("isForNovelCover")

    /**
     * Request code used by the picker click; onActivityResult acts only on this code with
     * RESULT_OK.
     */
    private val ALBUM_IMAGE_REQUEST = 200

    private var albumImageView: ImageView? = null
    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    private var imagePickerView: View? = null
    private var placeholder: Drawable? = null
    /**
     * Set when a server image is picked and cleared when a cropped file is picked.
     */
    var fileListItem: FileListItem? = null

    private var pixabayKey: String = ""
    var isImageUpdate: Boolean = false

    companion object {
        fun newInstance(isForNovelCover: Boolean = false): ImageFragment =
                ImageFragment(isForNovelCover)
    }

    /**
     * PNG is lossless, so the quality of 100 has no effect. If compress throws a
     * NullPointerException, the bytes written so far are returned, which may be an empty array.
     */
    private fun getBytes(): ByteArray {
        val image = getBitmap()
        val baos = ByteArrayOutputStream()
        try {
            image.compress(Bitmap.CompressFormat.PNG, 100, baos)
        } catch (ex: NullPointerException) {
        }
        return baos.toByteArray()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.image_view, container, false).also {
            initInstances(rootView = it)
            mFirebaseAnalytics = activity?.applicationContext?.let { context ->
                FirebaseAnalytics.getInstance(context)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Restores state only on re-creation. The bitmap comes from the activity's preferences,
        // where onSaveInstanceState stored it under "base64".
        if (null != savedInstanceState) {
            fileListItem = savedInstanceState.getParcelable("fileListItem")
            isImageUpdate = savedInstanceState.getBoolean("isImageUpdate")
            val base64: String? = activity?.getPreferences(Context.MODE_PRIVATE)?.getString("base64", "")
            val bmp = base64?.let { ImageCodexUtils().base64Decode(it) }
            setImage(bmp)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("fileListItem", fileListItem)
        outState.putBoolean("isImageUpdate", isImageUpdate)
        // With no image shown, getBitmap returns its 100x150 blank bitmap, and that bitmap is what
        // gets stored here.
        activity?.getPreferences(Context.MODE_PRIVATE)?.edit()?.apply {
            putString("base64", ImageCodexUtils().base64Encode(getBitmap(), 100))
            apply()
        }
    }

    /**
     * A BitmapDrawable gives its own bitmap, and any other drawable is drawn onto a new ARGB_8888
     * bitmap of its intrinsic size. An empty view gives a blank 100x150 RGB_565 bitmap, and so
     * does any exception. For example, a drawable with an intrinsic width of -1 makes createBitmap
     * throw, and the outer catch returns the blank bitmap.
     */
    fun getBitmap(): Bitmap = try {
        albumImageView?.drawable?.let { _ ->
            if (albumImageView?.drawable is BitmapDrawable) {
                try {
                    (albumImageView?.drawable as BitmapDrawable).bitmap
                } catch (ex: NullPointerException) {
                    Bitmap.createBitmap(100, 150, Bitmap.Config.RGB_565)
                }
            } else {
                val drawable = albumImageView?.drawable
                val bitmap = Bitmap.createBitmap(
                        drawable!!.intrinsicWidth,
                        drawable.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                )

                val canvas = Canvas(bitmap)
                drawable.draw(canvas)

                bitmap
            }
        } ?: Bitmap.createBitmap(100, 150, Bitmap.Config.RGB_565)
    } catch (ex: Exception) {
        Bitmap.createBitmap(100, 150, Bitmap.Config.RGB_565)
    }

    fun getFullBase64(): String? {
        // Quality 80 here, against 100 for the saved-state copy and the caller's choice for
        // thumbnails.
        return ImageCodexUtils().base64Encode(getBitmap(), 80)
    }

    fun getThumbnailBase64(
            resultWidth: Int,
            resultHeight: Int,
            quality: Int
    ): String? {
        val original = getBitmap()
        val codec = ImageCodexUtils()
        // Crops first and then resizes the result to resultWidth by resultHeight.
        val centerCroppedBitmap = codec.bitmapCropCenter(original)
        val resizedBitmap = codec.bitmapResize(centerCroppedBitmap, resultWidth, resultHeight)
        return codec.base64Encode(resizedBitmap, quality)
    }

    fun isAttachedToImage(): Boolean {
        // Checks only whether the view holds a drawable, so a loaded placeholder counts as well as
        // a picked image.
        return albumImageView?.drawable != null
    }

    private fun initInstances(rootView: View) {
        albumImageView = rootView.findViewById(R.id.album_image_view)
        imagePickerView = rootView.findViewById(R.id.image_picker_view)
        imagePickerView?.setOnClickListener {
            val intent = Intent(activity, GalleryActivity::class.java)
            intent.putExtra("pixabay_key", pixabayKey)
            intent.putExtra("isForNovelCover", isForNovelCover)
            // The result comes back in onActivityResult under ALBUM_IMAGE_REQUEST.
            startActivityForResult(intent, ALBUM_IMAGE_REQUEST)
        }
        // Uses whatever placeholder was set before this runs; a later setPlaceholder call does not
        // reach the view.
        setImage(placeholder)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ALBUM_IMAGE_REQUEST && resultCode == Activity.RESULT_OK) {
            // A UCrop output means a cropped local file (isImageUpdate); otherwise a server image
            // (fileListItem). Each pick clears what the other kind left.
            val imageURI: Uri? = if (data == null) null else UCrop.getOutput(data)
            // A null intent gives a null URI, so it falls to the server branch, where fileListItem
            // is also set to null.
            if (imageURI != null) {
                this.isImageUpdate = true
                this.fileListItem = null
                setImage(imageURI)
            } else {
                this.isImageUpdate = false
                this.fileListItem = data?.getParcelableExtra("image_data")
                fileListItem?.url.let { setImage(it) }
            }
        }
    }

    /**
     * Accepts any model Glide can load, such as a Uri, a url String, a Bitmap or a Drawable. The
     * old drawable is cleared first so it is not shown while the new one loads. Exceptions are
     * swallowed, which leaves the view empty.
     */
    fun setImage(uri: Any?) {
        try {
            albumImageView?.let {
                it.setImageDrawable(null)
                Glide.with(it).load(uri)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(it)
            }
        } catch (ex: Exception) {
        }
    }

    fun setPixabayKey(pixabayKey: String) {
        // Read only when the picker is tapped, so it can be set at any time before that.
        this.pixabayKey = pixabayKey
    }

    fun setPlaceholder(placeholder: Drawable) {
        this.placeholder = placeholder
    }
}
