/*
 * Keeps the resume state of one download on disk. The journal file itself, at the target path plus
 * .journal, holds the ETag, Last-Modified and total size as three lines, while the bytes go to a
 * .tmp sibling that becomes the target once complete. soFar is not written; success() recovers it
 * from the length of the temp file or the target. The interceptor calls init() with each response,
 * and the source wrapper calls addSoFar(), flush() and finish() for each chunk. Each flush emits a
 * percentage on progressFlow.
 */
package core.download

import java.io.Closeable
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 下载日志
 */
class FileJournal(val file: File) : File(file.absolutePath + ".journal"), Closeable {

    val mTempFile = File(file.absolutePath + ".tmp")

    /**
     * No replay and one buffered slot with DROP_OLDEST, so tryEmit never fails and a slow
     * collector sees only the latest percentage.
     */
    private val mutableProgressFlow = MutableSharedFlow<Int>(0, 1, BufferOverflow.DROP_OLDEST)

    private var lastPercent = 0

    val progressFlow: SharedFlow<Int> = mutableProgressFlow.asSharedFlow()

    /**
     * 下载进度
     */
    @Volatile
    var soFar = 0L
        private set

    /**
     * 下载总大小
     */
    var total = 0L
        private set


    /**
     * 最后修改时间
     */
    var lastModified: String? = null
        private set

    /**
     * 是否下载完成
     */
    var success: Boolean = false
        private set

    /**
     * 响应头ETag
     */
    var eTag: String? = null
        private set

    /**
     * Missing lines keep their defaults. An empty line read back gives an empty string, not null.
     */
    init {
        if (exists()) {
            FileReader(this).use {
                val lines = it.readLines()
                lines.forEachIndexed { index, line ->
                    when (index) {
                        0 -> eTag = line
                        1 -> lastModified = line
                        2 -> total = line.toLong()
                    }
                }
            }
        }
    }

    /**
     * code  响应码
     * total 响应头长度 -1 未知长度
     * eTag  响应头ETag
     * lastModified 最后修改时间
     */
    fun init(code: Int, total: Long, eTag: String?, lastModified: String?) {
        //code为200、长度未知或eTag、lastModified不一致时，说明文件已经发生改变，需要重新下载
        if (code == 200 || total < 0 || !checkValue(this.eTag, eTag) || !checkValue(this.lastModified, lastModified)) {
            // A 200 carries the whole body, so any partial data must go. A null or changed
            // validator also forces a restart; a 206 then holds only the tail, so this attempt
            // fails and the next one starts from 0.
            val tail = code == 206 && soFar > 0
            // This sets soFar to 0, so the check below adopts the new response's length as total.
            resetInner()
            if (tail) {
                flush()
                throw IOException("partial download no longer valid")
            }
        }
        // A resumed 206 reports only the remaining length, so the stored total is kept: with total
        // 1000 and soFar 400, a Content-Length of 600 is ignored.
        if (soFar == 0L) {
            this.total = total
        }
        this.eTag = eTag
        this.lastModified = lastModified
        flush()
    }

    /**
     * With an unknown length the end of the body is the end of the file.
     */
    fun finish() {
        // addSoFar() ignores chunks while total is unknown, so the temp file's length is the only
        // count. Making total equal soFar lets success() rename the file.
        if (total < 0) {
            soFar = mTempFile.length()
            total = soFar
        }
    }

    fun addSoFar(soFar: Long){
        //下载进度有效情况下才能叠加 否则采用默认值0
        if (total > 0){ this.soFar += soFar }
    }

    fun flush() {
        // Overwrites the whole journal; a null field is written as an empty line.
        FileWriter(this, false).use {
            it.append(eTag ?: "").append("\n")
            it.append(lastModified ?: "").append("\n")
            it.append(total.toString()).append("\n")
            it.flush()
        }
        tryEmit()
    }

    fun tryEmit() {
        // Percent of total, truncated: 250 of 1000 gives 25. An unknown total gives -100 and a
        // zero total gives 0.
        val progress = when {
            total < 0 -> -1.0
            total == 0L -> 0.0
            else -> (soFar).toDouble() / total
        }.times(100).toInt()
        // Only changes are emitted. lastPercent starts at 0, so an initial 0 is not sent.
        if (progress != lastPercent) {
            lastPercent = progress
            mutableProgressFlow.tryEmit(progress)
        }
    }


    fun isSuccess(): Boolean {
        success()
        return this.success
    }

    private fun checkValue(old: String?, new: String?): Boolean {
        //都不为null并且相等时，校验通过
        return old != null && new != null && old == new
    }

    override fun close() {
        flush()
    }

    /**
     * 对下载的文件进行校验，并刷新下载进度
     */
    fun success() {
        // Runs both before and after a download. After a restart it sets soFar to the temp file's
        // length, which becomes the resume offset in the Range header.
        if (mTempFile.exists()) {
            //已下载大小与总大小一致时，才将临时文件重命名为目标文件
            if (total > 0 && total == soFar) {
                mTempFile.renameTo(file)
            } else {
                soFar = mTempFile.length()
            }
        } else {
            soFar = 0L
        }
        success = file.exists()
        //目标文件存在时，以其大小作为下载进度
        if (success) {
            soFar = file.length()
        }
    }

    fun reset() {
        resetInner()
        flush()
    }

    /**
     * Does not write the journal; the callers flush afterwards.
     */
    private fun resetInner() {
        if (mTempFile.exists()) {
            mTempFile.delete()
        }
        if (file.exists()) {
            file.delete()
        }
        this.success = false
        this.soFar = 0
        this.total = 0
        this.eTag = null
        this.lastModified = null
    }
}
