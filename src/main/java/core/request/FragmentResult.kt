/*
 * Launches an Intent for a result from a headless fragment and suspends until the answer arrives.
 * request adds the fragment under its hash-code tag, and onCreate then starts mData.
 * onActivityResult resumes the stored continuation with the returned Intent, adding the result
 * code as the "resultCode" extra. Once the continuation is resumed, request removes the fragment.
 */
package core.request

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class FragmentResult : Fragment() {

    var mCancellableContinuation: CancellableContinuation<Intent>? = null
    var mData: Intent? = null

    suspend fun request(mFragmentManager: FragmentManager):Intent {
        return withContext(Dispatchers.Main){
            val tag = hashCode().toString()
            // The continuation must be stored before the fragment is added, because onCreate,
            // onActivityResult and onDestroy all resume it.
            val intent = suspendCancellableCoroutine<Intent> {
                mCancellableContinuation = it
                mFragmentManager
                    .beginTransaction()
                    .add(this@FragmentResult, tag)
                    .commit()

            }
            mFragmentManager
                .beginTransaction()
                .remove(this@FragmentResult)
                .commit()

            return@withContext intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mData?.let{
            startActivityForResult(it, ACTIVITY_RESULT_CODE)
        }?:run{
            mCancellableContinuation?.apply {
                if (isActive){
                    val intent = Intent()
                    intent.putExtra("resultCode",Activity.RESULT_CANCELED)
                    mCancellableContinuation?.resume(intent)

                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ACTIVITY_RESULT_CODE){
            mCancellableContinuation?.apply {
                if (isActive){
                    // A null data becomes an empty Intent, so the caller always receives an Intent
                    // that carries the result code.
                    val intent = data?: Intent()
                    intent.putExtra("resultCode",resultCode)
                    if (resultCode == Activity.RESULT_OK){
                        mCancellableContinuation?.resume(intent)
                    }else{
                        mCancellableContinuation?.resume(intent)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mCancellableContinuation?.apply {
            // If the fragment is destroyed before a result arrives, the waiting caller is resumed
            // as cancelled instead of staying suspended.
            if (isActive){
                val intent = Intent()
                intent.putExtra("resultCode",Activity.RESULT_CANCELED)
                mCancellableContinuation?.resume(intent)
            }
        }
    }
}

const val ACTIVITY_RESULT_CODE = 1008
