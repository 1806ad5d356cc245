/*
 * Process-wide scope whose coroutines run on the main thread unless they are given another
 * dispatcher.
 */
package core.common

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object GlobalCoroutineScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = Dispatchers.Main
}
