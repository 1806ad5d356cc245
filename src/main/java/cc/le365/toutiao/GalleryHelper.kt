/*
 * Opens a single-image picker or the camera through GalleryFinal, after making sure the needed
 * runtime permission is held. open stores the activity, mode, crop factor and callback, then
 * openInner builds the picker config and either launches or requests the permission. The host
 * activity must forward its permission results to onRequestPermissionsResult, which runs openInner
 * again without asking. A grant then launches the picker, and a refusal shows a toast. open must
 * be called first, or the lateinit fields are unset.
 */
package cc.le365.toutiao

import android.Manifest
import android.content.pm.PackageManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import cn.finalteam.galleryfinal.FunctionConfig
import cn.finalteam.galleryfinal.GalleryFinal

import timber.log.Timber

class GalleryHelper {

    companion object {
        /**
         * Distinct request codes let the host activity tell picker results and permission results
         * apart.
         */
        const val REQUEST_CODE_CAMERA = 6000
        const val REQUEST_CODE_GALLERY = 6001
        const val REQUEST_CAMERA_ACCESS_PERMISSION = 6002
        const val REQUEST_WRITE_EXTERNAL_STORAGE_ACCESS_PERMISSION = 6003
    }

    private lateinit var mCallback: GalleryFinal.OnHanlderResultCallback
    private lateinit var mActivity: AppCompatActivity
    private var mCamera = false
    private var mFactor = 0f

    fun open(
        activity: AppCompatActivity, isCamera: Boolean,
        factor: Float, callback: GalleryFinal.OnHanlderResultCallback
    ) {
        mActivity = activity
        mCamera = isCamera
        mCallback = callback
        mFactor = factor
        openInner(true)
    }

    private fun openInner(isCheck: Boolean) {
        val builder = FunctionConfig.Builder()
            .setEnableCamera(false)
        // A factor of 0f gives a plain pick with no crop, rotate, preview or edit. Any positive
        // factor, such as 1.0f, turns all of these on and forces a crop at that factor.
        if (mFactor <= 0f) {
            builder.setEnableCrop(false).setEnableRotate(false)
                .setEnablePreview(false)
                .setEnableEdit(false)
                .setForceCrop(false).setForceCropEdit(false)
        } else {
            builder.setEnableCrop(true).setEnableRotate(true)
                .setEnablePreview(true)
                .setEnableEdit(true)
                .setForceCrop(true).setForceCropEdit(false).setCropFactor(mFactor)
        }
        val config = builder.build()

        if (mCamera) {
            if (ContextCompat.checkSelfPermission(
                    mActivity,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // isCheck separates the first attempt, which asks the user, from the rerun after
                // the answer, which only reports a refusal, so the prompt is not shown again in a
                // loop.
                if (isCheck) {
                    ActivityCompat.requestPermissions(
                        mActivity,
                        arrayOf(Manifest.permission.CAMERA),
                        REQUEST_CAMERA_ACCESS_PERMISSION
                    )
                } else {
                    AppApplication.toast("摄像头权限拒绝!")
                }
            } else {
                GalleryFinal.openCamera(REQUEST_CODE_CAMERA, config, mCallback)
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    mActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (isCheck) {
                    ActivityCompat.requestPermissions(
                        mActivity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        REQUEST_WRITE_EXTERNAL_STORAGE_ACCESS_PERMISSION
                    )
                } else {
                    AppApplication.toast("存储权限拒绝!")
                }
            } else {
                GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, config, mCallback)
            }
        }
    }

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ): Boolean {
        Timber.i("$requestCode $REQUEST_WRITE_EXTERNAL_STORAGE_ACCESS_PERMISSION  $REQUEST_CAMERA_ACCESS_PERMISSION")
        // grantResults is not read, because openInner checks the permission again itself.
        // Returning true tells the caller this request code was handled here.
        return if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE_ACCESS_PERMISSION || requestCode == REQUEST_CAMERA_ACCESS_PERMISSION) {
            openInner(false)
            true
        } else {
            false
        }
    }
}
