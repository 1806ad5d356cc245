/*
 * Keeps an integer version as the first line of a text file: the constructor reads it, putVersion
 * changes only memory, and close overwrites the file with it.
 */
package core.upgrade.util

import java.io.Closeable
import java.io.File
import java.io.FileReader
import java.io.FileWriter

class VersionFile(path: String) : File(path), Closeable {
    /**
     * Stays -1 when the file is absent; a non-integer first line makes the constructor throw.
     */
    var version = -1
        private set

    init {
        if (exists()) {
            FileReader(this).use { reader ->
                for ((i, s) in reader.readLines().withIndex()) {
                    when (i) {
                        0 -> version = s.toInt()
                    }
                }
            }
        }
    }

    fun putVersion(ver: Int) {
        version = ver
    }

    private fun flush() {
        parentFile?.also {
            if (it.exists() || it.mkdirs()) {
                FileWriter(this, false).use { stream ->
                    stream.append(version.toString()).append('\n')
                    stream.flush()
                }
            }
        }
    }

    override fun close() {
        flush()
    }
}
