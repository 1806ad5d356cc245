/*
 * Unpacks a web bundle into the toutiao folder under the given parent and records its version in
 * version.json there through VersionFile. Each install deletes the folder, unpacks, and stores the
 * new version only when UnZip reports success and index.html exists; closing the VersionFile
 * writes whatever version it holds.
 */
package core.upgrade.util

import android.content.res.Resources
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ZipResourceUtil(parent: String) {

    private val projectPath: String = "$parent/toutiao/"
    private val indexPath: String = "${projectPath}index.html"

    /**
     * Switches to the IO dispatcher because the VersionFile constructor reads disk; yields -1 when
     * no version.json exists.
     */
    suspend fun getVersion(): Int = withContext(Dispatchers.IO) {
        VersionFile("${projectPath}version.json").version
    }

    suspend fun unzipAsset(resources: Resources, version: Int) = withContext(Dispatchers.IO) {
        try {
            val versionFile = VersionFile("${projectPath}version.json")
            // Already up to date: leave the files and the version file untouched
            if (versionFile.version < version) {
                // Stored 2 with asset 3, or no file (-1) with asset 0, wipes and refills the
                // folder.
                tryDelete(File(projectPath))
                versionFile.use {
                    val succeeded = UnZip.unzip(resources.assets, "dist.zip", projectPath)
                    if (succeeded && File(indexPath).exists()) {
                        it.putVersion(version)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike unzipAsset this always replaces the files and runs on the caller's dispatcher.
     * Returns true when the archive unpacked and its version was stored.
     */
    suspend fun unzip(zipFile: File, version: Int): Boolean {
        try {
            tryDelete(File(projectPath))
            VersionFile("${projectPath}version.json").use {
                val succeeded = UnZip.unzip(zipFile, projectPath)
                if (succeeded && File(indexPath).exists()) {
                    it.putVersion(version)
                    // Returning inside use still closes the VersionFile, so the new version is
                    // written first.
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Deletes children before their directory because File.delete fails on a non-empty directory;
     * failed deletions are ignored.
     */
    private fun tryDelete(target: File) {
        if (!target.exists()) {
            return
        }
        if (target.isDirectory) {
            target.listFiles()?.forEach { tryDelete(it) }
            target.delete()
        } else {
            target.delete()
        }
    }


}
