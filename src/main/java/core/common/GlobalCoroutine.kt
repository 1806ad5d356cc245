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
  // nThreads core threads, so the unbounded queue does not hold work back to one thread; with a
  // 10-second keep-alive for core threads too, every thread exits when idle.
  return ThreadPoolExecutor(
    nThreads,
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
  ).apply { allowCoreThreadTimeOut(true) }.asCoroutineDispatcher()
}
