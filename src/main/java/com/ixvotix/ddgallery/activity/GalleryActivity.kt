/*
 * Hosts an image-picking screen that returns a chosen image to its caller through setResult. It
 * stores a Pixabay key from the launching intent and shows GalleryFragment. Picking from device
 * storage runs pickFromGallery, which asks for read permission if needed and then opens a system
 * chooser under request code 1. The chosen image goes to uCrop, and the crop result Intent is
 * handed back to the caller. A result under request code 3 is passed straight back as the
 * "image_data" extra, with no cropping.
 */
package com.ixvotix.ddgallery.activity

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat

import com.ixvotix.ddgallery.R
import com.ixvotix.ddgallery.data.local.AppPreferencesHelper
import com.ixvotix.ddgallery.fragment.GalleryFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio

import java.io.File
import java.util.Calendar

class GalleryActivity : BaseAppCompatActivity() {

    private var mAlertDialog: AlertDialog? = null
    /**
     * Nullable because Bundle lookups yield null when the activity is launched without extras;
     * uses are guarded with ?: false or == true.
     */
    private var isForNovelCover : Boolean? = false
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.extras
        val pixabayKey = bundle?.getString("pixabay_key", "")
        this.isForNovelCover = bundle?.getBoolean("isForNovelCover", false)
        // The key is written to preferences only when extras exist, so a launch without extras
        // keeps any key saved earlier.
        pixabayKey?.let {
            AppPreferencesHelper(this, "pixabay").pixabayToken = it
        }


        setContentView(R.layout.activity_pixabay_image)

        // On recreation the fragment manager restores the existing fragment, so adding here again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.content_container,
                            GalleryFragment.newInstance(isForNovelCover ?: false), "GalleryFragment")
                    .commit()
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are dispatched; cancelled picks or crops fall through with no
        // action.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    // The picked content Uri arrives in the Intent's data field, not in an extra.
                    val selectedUri = data?.data
                    if (selectedUri != null) {
                        val bundle = Bundle()
                        bundle.putString("from_source", "storage")
                        mFirebaseAnalytics?.logEvent("dd_image_select", bundle)
                        startCrop(selectedUri)
                    } else {
                        Toast.makeText(this, "No image", Toast.LENGTH_SHORT)
                                .show()
                    }
                }
                3 -> {
                    val bundle = Bundle()
                    bundle.putString("from_source", "dd_server")
                    mFirebaseAnalytics?.logEvent("dd_image_select", bundle)

                    val intent = Intent()
                    // Forwards the parcelable extra unchanged, or null when no Intent came back,
                    // and finishes without cropping.
                    intent.putExtra("image_data", if(data != null) {data.getParcelableExtra<Parcelable>("image_data")} else {
                        null
                    })
                    setResult(Activity.RESULT_OK, intent);
                    finish()
                }
                UCrop.REQUEST_CROP -> {
                    if (data != null) {
                        // The whole uCrop result Intent goes to handleCropResult, which passes it
                        // on as this activity's result.
                        handleCropResult(data)
                    }
                }
            }
        }
        // Checked outside the RESULT_OK block because uCrop reports failures with its own result
        // code instead of RESULT_OK.
        if (resultCode == UCrop.RESULT_ERROR && data != null) {
            handleCropError(data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // On a grant the pick flow restarts from the top; a denial or empty result array does
            // nothing further.
            REQUEST_STORAGE_READ_ACCESS_PERMISSION -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickFromGallery()
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    fun pickFromGallery() {
        // Check if the storage permission has been granted
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Without read access the method stops after asking; it resumes only through
            // onRequestPermissionsResult.
            if (ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //     If it is not granted, request the permission
                val rationale = getString(R.string.permission_read_storage_rationale);
                requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, rationale,
                        REQUEST_STORAGE_READ_ACCESS_PERMISSION);
                return;
            }
        }

        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val mimeTypes = arrayOf("image/jpeg", "image/png");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }


        // Request code 1 routes the picked image to the matching branch of onActivityResult.
        startActivityForResult(
                Intent.createChooser(
                        intent, getString(R.string.label_select_picture)), 1);
    }

    protected fun requestPermission(permission: String, rationale: String, requestCode: Int) {
        // When the platform says a rationale is due, the dialog's positive button makes the
        // permission request; the negative button has no listener and only closes the dialog.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            showAlertDialog(getString(R.string.permission_title_rationale), rationale,
                    DialogInterface.OnClickListener { dialog, which -> ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode) }, "ตกลง", null, "ยกเลิก");
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode);
        }
    }

    protected fun showAlertDialog(title: String?, message: String?, onPositiveButtonClickListener: DialogInterface.OnClickListener?,
                                  positiveText: String, onNegativeButtonClickListener: DialogInterface.OnClickListener?, negativeText: String) {
        val builder = AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener);
        // Kept so onStop can dismiss the dialog if it is still showing.
        mAlertDialog = builder.show();
    }

    override fun onStop() {
        super.onStop()
        if (mAlertDialog != null && mAlertDialog!!.isShowing) {
            mAlertDialog?.dismiss()
        }
    }

    internal fun startCrop(uri: Uri) {
        // The crop output file name comes from the current time's string form plus ".png", placed
        // in the app cache directory.
        val fileName = Calendar.getInstance().time.toString() + ".png"

        val options = UCrop.Options()
        // For novel covers the first aspect-ratio option becomes width 1 to height 1.5, a 2:3
        // portrait shape; otherwise uCrop's default options apply.
        if (isForNovelCover == true) {
            options.setAspectRatioOptions(0, AspectRatio("ปกนิยาย", 1f, 1.5f))
        }
        val croppedUri = Uri.fromFile(File(cacheDir, fileName))
        val crop = UCrop.of(uri, croppedUri).withOptions(options)


        val file = File(cacheDir, fileName)
        // Marks the cache file for deletion when the JVM exits, after uCrop has written to it.
        file.deleteOnExit()
        // uCrop starts from this activity, so its result returns to onActivityResult under
        // UCrop.REQUEST_CROP.
        crop.start(this)
    }

    private fun handleCropResult(result: Intent) {
        val resultUri = UCrop.getOutput(result)
        if (resultUri != null) {
            // The uCrop Intent itself becomes the result, so the caller reads the cropped Uri with
            // UCrop.getOutput.
            setResult(Activity.RESULT_OK, result);
            finish()
        } else {
            Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show()
        }
    }

    private fun handleCropError(result: Intent) {
        val cropError = UCrop.getError(result)
        // A non-null error shows its message in a long toast; otherwise a generic error string is
        // shown.
        if (cropError != null) {
            Toast.makeText(this, cropError.message, Toast.LENGTH_LONG).show()
        } else {
            try {
                Toast.makeText(this, getString(R.string.toast_unexpected_error) + "\n" + cropError,
                        Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {

            }
        }
    }

    companion object {

        /**
         * Request code for the storage-read permission, matched in onRequestPermissionsResult.
         */
        protected val REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101
    }

}
