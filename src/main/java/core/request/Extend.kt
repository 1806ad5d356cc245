/*
 * Helpers that launch an Intent from an activity and read its outcome from the returned Intent,
 * using the extras that FragmentResult writes.
 */
package core.request

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 给FragmentActivity 添加一个扩展函数，启动 Intent 并挂起等待其返回结果
 *
 */
suspend fun FragmentActivity.requestIntent(data: Intent): Intent =
    withContext(Dispatchers.Main) {
        FragmentResult().also {
            it.mData = data
        }.request(supportFragmentManager)
    }


/**
 * Falls back to RESULT_CANCELED when the Intent has no "resultCode" extra.
 */
val Intent.resultCode: Int
    get() = getIntExtra("resultCode", Activity.RESULT_CANCELED)

inline fun <reified T : Parcelable> Intent.getResultData(): T? = getParcelableExtra<T>("data")
