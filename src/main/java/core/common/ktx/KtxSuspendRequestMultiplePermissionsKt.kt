/*
 * Builds a KtxSuspendRequestMultiplePermissions from a vararg list, copying it into an array.
 */
package core.common.ktx

import androidx.activity.result.ActivityResultCaller

fun  ktxSuspendRequestMultiplePermissions(resultCaller: ActivityResultCaller, vararg permissions:String):KtxSuspendRequestMultiplePermissions = KtxSuspendRequestMultiplePermissions(resultCaller, arrayOf(*permissions))
