/*
 * Adds mSpace pixels of gap on every side of each item in a vertical or horizontal list, but gives
 * the trailing side (bottom or right) only to the last adapter position, so the gap between
 * neighbors is not doubled.
 */
package cc.le365.toutiao.widget

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import core.widget.dp2px

/**
 * Even spacing around the items of a single-line list; the last item also gets the trailing space.
 */
class SingleLineItemDecoration(context:Context, dpSpace:Int) : RecyclerView.ItemDecoration() {
    /**
     * dpSpace is converted to pixels once here; assigning mSpace later changes only offsets
     * computed afterwards.
     */
    var mSpace: Int = dpSpace.dp2px()
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val manager = parent.layoutManager as LinearLayoutManager?
        if (manager != null) {
            if (manager.orientation == RecyclerView.VERTICAL) {
                outRect.left = mSpace
                outRect.right = mSpace
                outRect.top = mSpace
                // Only the last position gets a bottom gap; e.g. with 5 items, position 4 passes 4
                // >= 4.
                if (parent.getChildAdapterPosition(view) >= manager.itemCount - 1) {
                    outRect.bottom = mSpace
                }
            } else {
                outRect.top = mSpace
                outRect.bottom = mSpace
                outRect.left = mSpace
                if (parent.getChildAdapterPosition(view) >= manager.itemCount - 1) {
                    outRect.right = mSpace
                }
            }
        }
    }
}
