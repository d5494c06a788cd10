/*
 * Shows a full-size preview of one file item passed in the launching intent under "image_data" and
 * lets the user accept or decline it. onCreate binds the views, then, if an item is present, Glide
 * loads its url into the image view and hides the spinner once the load succeeds or fails. OK
 * hands the same item back to the caller with RESULT_OK. Cancel and the back button both return
 * RESULT_CANCELED and close the screen.
 */
package com.ixvotix.ddgallery.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixvotix.ddgallery.R
import com.ixvotix.ddgallery.dao.FileListItem

class ImagePreviewActivity : BaseAppCompatActivity() {
    private lateinit var ivPreview: ImageView
    private lateinit var btnOk: Button
    private lateinit var btnCancel: Button
    private lateinit var progress: ProgressBar
    /**
     * Holds the item from the intent and stays null when the extra is absent; OK still returns an
     * intent, with a null image_data extra in that case.
     */
    private var imageData:FileListItem?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_preview)
        // Must run first: the lateinit views are read by the Glide listener, the click handlers
        // and the visibility lines below.
        initUI()

        intent.getParcelableExtra<FileListItem>("image_data")?.apply {
            imageData=this
            Glide.with(this@ImagePreviewActivity)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(object : RequestListener<Drawable> {
                    // Returning false from both callbacks keeps Glide's default handling, so on
                    // success Glide itself sets the drawable into ivPreview.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        this@ImagePreviewActivity.progress.visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        this@ImagePreviewActivity.progress.visibility = View.GONE
                        return false
                    }
                })
                .into(ivPreview)
        }
        // One result intent is shared by both buttons, and only OK attaches the item to it.
        val data = Intent()
        btnOk.setOnClickListener {
            data.putExtra("image_data", imageData)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
        btnCancel.setOnClickListener {
            setResult(Activity.RESULT_CANCELED, data)
            finish()
        }
        // The spinner is hidden when Glide finishes; with nothing to load it is hidden here.
        if (imageData == null) progress.visibility = View.GONE
        ivPreview.visibility = View.VISIBLE
    }

    /**
     * Routes back through the Cancel handler, so the caller gets RESULT_CANCELED through the same
     * path as the button.
     */
    override fun onBackPressed() {
        btnCancel.callOnClick()
    }
    private fun initUI() {
        ivPreview = findViewById(R.id.iv_preview)
        btnOk = findViewById(R.id.btn_ok)
        btnCancel = findViewById(R.id.btn_cancel)
        progress = findViewById(R.id.image_progress)
    }
}
