/*
 * Holds a toast's title, content text and an integer type code.
 */
package cc.le365.toutiao

data class ToastInfo(val title: String, val content: String, val type: Int)
