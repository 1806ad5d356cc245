package core.download

import okio.Source

/**
 * The okio Source that ProgressSourceWrapper implements.
 */
interface SourceCompact : Source
