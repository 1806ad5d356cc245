/*
 * Lays out grid items so that the outer edges and the gaps between columns all get the same
 * spacing. When the parent width changes, it recomputes the full cell width, the narrower cell
 * width left after spacing, and the leftover pixels. Each item derives its left inset from the
 * right inset stored for the previous position, then records its own right inset in rightInsets
 * for the next item. Offsets should therefore be requested in adapter order along a row. The span
 * count is read once from the layout manager and then cached.
 */
package core.widget

import android.content.Context
import android.graphics.Rect
import android.util.SparseIntArray
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 左右满屏的等分GridLayout　spanCount == 3
 *
 * @param context
 * @param spacing itemView间距(dp)
 * @param startPosition index, 从第几个view开始
 */
class DividerItemDecoration @JvmOverloads constructor(context: Context, spacing: Int, private val startPosition: Int = 0) :
    RecyclerView.ItemDecoration() {
    /**
     * The spacing is given in dp and converted once to pixels with the system display density.
     */
    private val mSpacing: Int = spacing.dp2px() //piexl
    private var parentWidth = -1
    private var perChildWidth = -1
    private var perChildNoSpaceWidth = -1
    private var remainderWidth = -1

    // 保存每个child的右边距
    private val rightInsets = SparseIntArray()


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        // Adapter positions before startPosition become negative here and get zero insets below.
        val position = parent.getChildAdapterPosition(view) - startPosition
        val spanCount = getSpanCount(parent)
        // parent宽度变化时重新计算
        if (parentWidth != parent.width) {
            parentWidth = parent.width
            //计算子项中所有这些尺寸的总分配空间及剩余像素以分配到下一个子项
            remainderWidth = parentWidth % spanCount
            //计算有空白边时的item宽度
            perChildWidth = parentWidth / spanCount
            //计算无空白边时的item宽度
            perChildNoSpaceWidth = (parentWidth - mSpacing * (spanCount + 1)) / spanCount
            // The stored right insets were computed for the old width, so they are dropped and
            // rebuilt.
            rightInsets.clear()
        }

        if (position < 0) {
            outRect.set(0, 0, 0, 0)
        } else {
            // Example: width 1080, spanCount 3, spacing 30 gives perChildWidth 360 and
            // perChildNoSpaceWidth 320, so each item gives up 40 pixels.
            val column = position % spanCount // item column
            // 左边距 = mSpacing - "上一个child的右边距"
            if (column == 0) {
                outRect.left = mSpacing
            } else {
                // A position with no stored entry reads as 0, which gives that item the full
                // spacing on its left.
                val left = rightInsets.get(position - 1, 0)
                outRect.left = mSpacing - left
            }
            //计算右边距
            var right = perChildWidth - perChildNoSpaceWidth - outRect.left
            //系统默认是分配到 index=0
            if (remainderWidth >= 1) {
                // With width 1080, spacing 30 and no remainder, column 0 gets left 30 and right
                // 10, column 1 gets left 20 and right 20, and column 2 gets left 10 and right 30.
                // The edges and gaps then all come to 30.
                when (column) {
                    0 -> {
                        // 分配在 index=0 的基础上移动到 index=1
                        right += remainderWidth - 1
                    }
                    2 -> {
                        right += 1
                    }
                }
            }
            // A negative result is clamped to zero before it is stored, so the next item's left
            // inset never exceeds mSpacing.
            right = right.coerceAtLeast(0)

            rightInsets.put(position, right)

            outRect.right = right
            // 上边距
            if (position / spanCount == 0) {
                // Only the first row gets top spacing. Every item gets bottom spacing, so rows end
                // up separated by exactly mSpacing.
                outRect.top = mSpacing
            }
            // 下边距
            outRect.bottom = mSpacing
        }
    }

    private fun getSpanCount(parent: RecyclerView): Int {
        if (spanCount == -1) {
            val layoutManager = parent.layoutManager
            // GridLayoutManager is a subclass of LinearLayoutManager, so it must be tested before
            // the linear case or it would be treated as one span.
            if (layoutManager is GridLayoutManager) {
                spanCount = layoutManager.spanCount
            } else if (layoutManager is StaggeredGridLayoutManager) {
                spanCount = layoutManager.spanCount
            } else if (layoutManager is LinearLayoutManager) {
                spanCount = 1
            }
        }
        return spanCount
    }

    /**
     * Holds -1 until getSpanCount first resolves it, and it is not re-read afterwards.
     */
    private var spanCount = -1

}
