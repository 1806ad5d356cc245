/*
 * Wraps a response body source so that each chunk that is read is also written to the journal's
 * temp file and counted toward progress.
 */
package core.download

import okio.Buffer
import okio.Sink
import okio.Source
import okio.Timeout
import okio.appendingSink
import okio.sink

class ProgressSourceWrapper(
    private val delegate: Source,
    private val journal: FileJournal,
) : Source {
    /**
     * Opened on the first write, after init() has settled total and soFar. It appends only when 0
     * < soFar < total (for example 400 of 1000) and otherwise truncates the temp file.
     */
    private val mSink: Sink by lazy {
        if (journal.total > 0){
            if (journal.soFar <= 0 || journal.soFar >= journal.total) {
                journal.mTempFile.delete()
                journal.mTempFile.sink()
            } else {
                journal.mTempFile.appendingSink()
            }
        }else{
            journal.mTempFile.delete()
            journal.mTempFile.sink()
        }
    }

    override fun read(sink: Buffer, byteCount: Long): Long {
        val bytesRead = delegate.read(sink, byteCount)
        if (bytesRead <= 0) {
            // End of stream lets the journal settle an unknown total.
            if (bytesRead == -1L) journal.finish()
            return bytesRead
        }
        mSink.write(sink, bytesRead)
        mSink.flush()

        journal.addSoFar(bytesRead)
        // The journal is rewritten after every chunk.
        journal.flush()

        return bytesRead
    }

    override fun timeout(): Timeout = delegate.timeout()

    override fun close() {
        delegate.close()
        mSink.close()
        journal.close()
    }
}
