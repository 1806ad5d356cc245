/*
 * Extracts zip data from an asset or a file into a target folder. Both public overloads open a
 * stream, pass it to the private unzip and close it when that returns or throws.
 */
package core.upgrade.util

import android.content.res.AssetManager
import java.io.File
import java.io.InputStream
import java.util.zip.ZipInputStream

/**
 * Unpacks a zip archive into a folder, keeping the entries' paths below it.
 */
object UnZip {

    fun unzip(assets: AssetManager, assetName: String, projectPath: String): Boolean =
        assets.open(assetName).use { unzip(it, projectPath) }

    fun unzip(zipFile: File, projectPath: String): Boolean =
        zipFile.inputStream().use { unzip(it, projectPath) }

    private fun unzip(input: InputStream, projectPath: String): Boolean {
        val root = File(projectPath)
        ZipInputStream(input.buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                // Each entry name is resolved below root, so an entry "css/a.css" is written to
                // root/css/a.css.
                val target = File(root, entry.name)
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    // The parent folders are made first, because a file entry can arrive without a
                    // directory entry before it.
                    target.parentFile?.mkdirs()
                    target.outputStream().use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
        // This line is reached only after every entry has been written; a read or write error
        // leaves as an exception instead of false.
        return true
    }
}
