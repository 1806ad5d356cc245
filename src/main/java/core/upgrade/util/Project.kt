/*
 * Describes one entry of version.json as a Parcelable. writeToParcel writes the five fields and
 * CREATOR reads them back in the same order, so the entry can travel in an Intent or Bundle.
 */
package core.upgrade.util

import android.os.Parcel
import android.os.Parcelable

/**
 * One entry of version.json: the app (apk) or the H5 resource package (zip).
 */
data class Project(
    val packageName: String?,
    val version: Int,
    val url: String,
    val versionInfo: String?,
    var suffixName: String? = null
) : Parcelable {

    /**
     * The order of these writes must match the reads in createFromParcel field for field, or
     * values land in the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageName)
        parcel.writeInt(version)
        parcel.writeString(url)
        parcel.writeString(versionInfo)
        parcel.writeString(suffixName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Project> {
        /**
         * A null url read from the parcel becomes an empty string, because url is non-null.
         */
        override fun createFromParcel(parcel: Parcel): Project = Project(
            parcel.readString(), parcel.readInt(), parcel.readString() ?: "",
            parcel.readString(), parcel.readString()
        )

        override fun newArray(size: Int): Array<Project?> = arrayOfNulls(size)
    }
}
