/*
 * Shows a non-cancelable dialog that downloads the update described by the Project parcel in the
 * "data" argument. Projects whose suffix is not "zip" are handed to DownLoadManager with a
 * progress notification and installed from its completion callback. Zip projects are downloaded in
 * place, unpacked on the IO dispatcher and then reported as success. The result code in success is
 * passed to dismissListener on every dismissal, and isDownloading keeps the delayed auto-start and
 * the upgrade button from running two downloads at once.
 */
package core.upgrade

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import core.download.DownLoadManager
import core.upgrade.util.Project
import core.upgrade.util.ZipResourceUtil
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

class UpgradeDialogFragment : DialogFragment() {

    /**
     * Built from the parent of the external cache directory; it is null without a context or cache
     * dir, so unzip is skipped, unzipped stays null and downloadInner throws into the retry state.
     */
    private val mZipResourceUtil by lazy {
        context?.externalCacheDir?.parent?.let {
            ZipResourceUtil(it)
        }
    }

    interface OnDismissListener {
        fun onDismiss(success: Int)
    }

    var dismissListener: OnDismissListener? = null
    private var mProject: Project? = null
    private var isApk: Boolean = false
    /**
     * Result for dismissListener: 0 unless changed, -2 after the close button, 1 after a zip
     * resource was downloaded and unpacked.
     */
    private var success = 0

    private lateinit var btnUpgrade: Button
    private lateinit var txtNotify: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var txtVersion: TextView
    private val isDownloading = AtomicBoolean(false)
    /**
     * Holds the zip progress collector so a retry cancels the old one before starting another.
     */
    private var job: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mProject = arguments?.getParcelable("data")
        isApk = arguments?.getBoolean("apk") ?: false
        if (mProject == null) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.dialog_fragment_upgrade, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnUpgrade = view.findViewById(R.id.btnUpgrade)!!
        txtNotify = view.findViewById(R.id.txtNotify)!!
        progressBar = view.findViewById(R.id.progressBar)!!
        txtVersion = view.findViewById(R.id.txtVersion)!!
        txtVersion.text = mProject?.versionInfo ?: ""

        btnUpgrade.setOnClickListener {
            downLoad()
        }

        val btnClose = view.findViewById<View>(R.id.btnClose)!!

        // Only apk mode makes the close button visible here; otherwise it keeps the layout's
        // visibility.
        if (isApk) {
            btnClose.visibility = View.VISIBLE
        }

        btnClose.setOnClickListener {
            // In non-apk mode closing also cancels the transfer for the project URL before
            // reporting -2.
            if (!isApk) mProject?.let {
                DownLoadManager.cancel(it.url)
            }
            success = -2
            dismiss()
        }

        // Start the download automatically shortly after the dialog is shown
        if (!isApk) {
            // launchWhenStarted waits until the fragment is started; apk mode has no auto-start
            // and waits for the upgrade button.
            lifecycleScope.launchWhenStarted {
                delay(500)
                downLoad()
            }
        }
    }

    override fun onDestroyView() {
        // The non-apk transfer is paused, not cancelled, when the view is destroyed.
        if (!isApk)
            mProject?.let {
                it.url?.let { url ->
                    DownLoadManager.pause(url)
                }
            }
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses and outside touches cannot dismiss it, so it closes only through the close
        // button, completion or dismiss() calls.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(success)
    }

    private fun downLoad() {
        // Only a caller that finds no download running gets past this; other calls return without
        // doing anything.
        if (isDownloading.compareAndSet(false, true)) {
            btnUpgrade.visibility = View.INVISIBLE
            txtNotify.visibility = View.VISIBLE
            progressBar.visibility = View.VISIBLE

            lifecycleScope.launch {
                try {
                    downloadInner()
                } catch (e: Exception) {
                    Timber.e(e)
                    // A failure resets progress to 0 and turns the upgrade button into a retry
                    // button that calls downLoad again.
                    updateState(0, getString(R.string.update_error))
                    btnUpgrade.visibility = View.VISIBLE
                    btnUpgrade.text = getString(R.string.retry)
                } finally {
                    isDownloading.set(false)
                    // Only the zip path sets success to 1; the apk path dismisses from its
                    // download callback instead.
                    if (success == 1) {
                        dismiss()
                    }
                }
            }
        }
    }

    private suspend fun downloadInner() {
        withContext(Dispatchers.Main) {
            mProject?.let { project ->
                job?.cancel()
                // Any suffix other than exactly "zip" is treated as an installable package.
                if (project.suffixName != "zip") {
                    val message = project.version.toString()
                    val title = getString(R.string.upgrade_title)
                    DownLoadManager.progressNotify(
                        project.url,
                        title,
                        message
                    )
                    lifecycleScope.launch {
                        DownLoadManager.progress(project.url).collectLatest {
                            updateState(it, getString(R.string.downloading))
                        }
                    }

                    val context = requireContext().applicationContext
                    // The callback installs the file if it exists, otherwise shows a short toast,
                    // and dismisses in both cases; because withContext returns right after,
                    // success is still 0 when the finally block runs.
                    DownLoadManager.downLoad(project.url) { file ->
                        if (file.exists()) {
                            DownLoadManager.installApk(file)
                        } else {
                            Toast.makeText(context, "安装失败", Toast.LENGTH_SHORT).show()
                        }
                        dismiss()
                    }
                    return@withContext
                }

                job = lifecycleScope.launch {
                    DownLoadManager.progress(project.url).collectLatest {
                        updateState(it, getString(R.string.upgrade_resource))
                    }
                }

                // downloadBlock suspends until the transfer ends; a null file or an unzip result
                // other than true leaves unzipped not equal to true.
                val unzipped = DownLoadManager.downloadBlock(project.url)?.let { file ->
                    val unzipped = withContext(Dispatchers.IO) { mZipResourceUtil?.unzip(file, project.version) }
                    Timber.e(file.absolutePath)
                    unzipped
                }
                // Runs after every completed downloadBlock call, whether or not the unpack worked,
                // and before the check that may throw.
                DownLoadManager.cancel(project.url)
                // A failed download or unpack goes to the error and retry state in downLoad()
                if (unzipped != true) throw IOException("download or unzip failed")
                success = 1
            }
        }
    }

    /**
     * Shared by both progress collectors and the error path; progress is written straight to the
     * ProgressBar.
     */
    fun updateState(progress: Int, text: String) {
        txtNotify.text = text
        progressBar.progress = progress
    }
}
