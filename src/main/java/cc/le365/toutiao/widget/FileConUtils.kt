package cc.le365.toutiao.widget

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

/**
 * 将 DocumentsContract 的 Uri 转为文件路径
 */
class FileConUtils {

    fun getPath(context: Context, uri: Uri): String? {
        val docId = DocumentsContract.getDocumentId(uri)
        return when (uri.authority) {
            "com.android.externalstorage.documents" -> {
                val split = docId.split(":")
                if ("primary".equals(split[0], true)) "${Environment.getExternalStorageDirectory()}/${split[1]}" else null
            }
            "com.android.providers.downloads.documents" -> dataColumn(
                context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), docId.toLong()), null, null
            )
            "com.android.providers.media.documents" -> {
                val split = docId.split(":")
                val contentUri = when (split[0]) {
                    "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else -> return null
                }
                dataColumn(context, contentUri, "_id=?", arrayOf(split[1]))
            }
            else -> null
        }
    }

    private fun dataColumn(context: Context, uri: Uri, selection: String?, args: Array<String>?): String? =
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), selection, args, null)?.use {
            if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) else null
        }
}
