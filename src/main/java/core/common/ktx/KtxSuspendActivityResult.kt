/*
 * Turns a StartActivityForResult round trip into a suspend call: the constructor registers a
 * launcher with this object as the callback, launch() stores a continuation and starts the Intent,
 * and onActivityResult resumes it with the result.
 */
package core.common.ktx

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 获取 ActivityForResult 的返回值
 * @param resultCaller ActivityResultCaller 接口。注册 ActivityResultLauncher 的对象，例如 Activity、Fragment
 * @param requestIntent 请求参数
 * @param timeout 设置为 <=0 表示无限等待，>0 表示超时时间
 */
class KtxSuspendActivityResult(
  resultCaller: ActivityResultCaller,
  private val requestIntent: Intent,
  private val timeout: Long = 0
) : ActivityResultCallback<ActivityResult> {

  /**
   * Set by each launch, and it keeps pointing at the last continuation after that continuation
   * completes.
   */
  private var mCancellableContinuation: CancellableContinuation<ActivityResult>? = null
  private val launcher = resultCaller.registerForActivityResult(
    ActivityResultContracts.StartActivityForResult(),
    this
  )

  /**
   * 结果回调后，把结果值给协程
   */
  override fun onActivityResult(result: ActivityResult) {
    mCancellableContinuation?.let {
      // After a timeout or cancellation the continuation is inactive, so a late result is dropped
      // instead of resumed.
      if (it.isActive)
        it.resume(result)
    }
  }

  suspend fun launch() = withContext(Dispatchers.Main) {
    // Values of 1 or more are milliseconds; for example, 5000 ends the wait with
    // TimeoutCancellationException after 5 seconds.
    if (timeout >= 1) {
      withTimeout(timeout) {
        suspendCancellableCoroutine<ActivityResult> { con ->
          mCancellableContinuation = con
          launcher.launch(requestIntent)
        }
      }
    } else {
      suspendCancellableCoroutine<ActivityResult> { con ->
        mCancellableContinuation = con
        launcher.launch(requestIntent)
      }
    }
  }
}
