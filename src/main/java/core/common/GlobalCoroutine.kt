@file:JvmName("GlobalCoroutineScopeKt")

package core.common

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

fun newSingleCoroutineDispatcher(name: String) = newFixedCoroutineDispatcher(name, 1)
fun newFixedCoroutineDispatcher(name: String, nThreads: Int): ExecutorCoroutineDispatcher {
  // Core size 0 with a 10-second keep-alive lets every thread exit when idle; the unbounded queue
  // means no more than one thread is started, whatever nThreads is.
  return ThreadPoolExecutor(
    0,
    nThreads,
    10L,
    TimeUnit.SECONDS,
    LinkedBlockingQueue(),
    object :ThreadFactory{
      private val threadNo = AtomicInteger()
      override fun newThread(runnable: Runnable): Thread {
        // A single-thread dispatcher uses the bare name; others get "-1", "-2" and so on.
        val threadName = if (nThreads == 1)name else "$name-${threadNo.incrementAndGet()}"
        // Daemon threads do not keep the JVM alive.
        return Thread(runnable, threadName).apply { isDaemon = true }
      }
    }
  ).asCoroutineDispatcher()
}
