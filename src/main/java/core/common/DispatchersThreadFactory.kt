/*
 * Names every thread it creates SelfDispatchers-<name>-<n>, numbering from 1 separately for each
 * factory instance.
 */
package core.common

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class DispatchersThreadFactory(private val name: String) : ThreadFactory {
  private val id = AtomicInteger()

  @Synchronized
  override fun newThread(runnable: Runnable) = Thread(runnable, "SelfDispatchers-$name-${id.incrementAndGet()}")
}
