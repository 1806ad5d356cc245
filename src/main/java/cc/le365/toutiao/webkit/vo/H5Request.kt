package cc.le365.toutiao.webkit.vo

import android.os.Parcel
import android.os.Parcelable

/**
 * The page that H5WithTitleActivity opens: a route or URL, and the toolbar title.
 */
data class H5Request(val url: String?, val title: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<H5Request> {
        override fun createFromParcel(parcel: Parcel): H5Request = H5Request(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<H5Request?> = arrayOfNulls(size)
    }
}
