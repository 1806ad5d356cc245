/*
 * Binds comment beans to the rows of a recycler list. Every item reports the single type
 * TYPE_ITEM, which maps to the comment_item layout. convert then fills that layout with the
 * comment's text, date, author nickname and round avatar.
 */
package cc.le365.toutiao.mvp.ui.index.adpter;

import android.content.Context;

import cc.le365.toutiao.R;
import cc.le365.toutiao.mvp.ui.index.bean.CommentItemBean;

import com.common.irecyclerview.universaladapter.ViewHolderHelper;
import com.common.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.common.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.List;

public class CommentListAdapter extends MultiItemRecycleViewAdapter<CommentItemBean> {

    public static final int TYPE_ITEM = 0;
    private Context m_obj_ctx;

    public CommentListAdapter(Context context, List<CommentItemBean> datas) {
        // The anonymous type support ignores both position and bean, so adding another row style
        // means changing getItemViewType and getLayoutId here together.
        super(context, datas, new MultiItemTypeSupport<CommentItemBean>() {

            @Override
            public int getLayoutId(int itemType) {
                return R.layout.comment_item;
            }

            @Override
            public int getItemViewType(int position, CommentItemBean msg) {
                return TYPE_ITEM;
            }
        });
        m_obj_ctx = context;
    }

    @Override
    public void convert(ViewHolderHelper holder, CommentItemBean comment) {

        // Dispatch is by layout id; a holder with any other layout is left untouched.
        switch (holder.getLayoutId()) {
            case R.layout.comment_item:
                setItemValues(holder, comment, getPosition(holder));
                break;
            default:
                break;
        }
    }

    private void setItemValues(ViewHolderHelper holder, CommentItemBean comment, int position) {
        // Author fields are read by the map keys "avatar" and "nicename"; a key missing from the
        // map yields null for that field.
        String avatar = comment.getAuthor().get("avatar");
        String time = comment.getDate();
        String content = comment.getContent();
        String nickName = comment.getAuthor().get("nicename");

        holder.setText(R.id.id_comment_item_content, content);
        holder.setText(R.id.id_comment_item_time, time);
        holder.setText(R.id.id_comment_item_user, nickName);
        holder.setImageRoundUrl(R.id.id_comment_item_icon, avatar);
    }
}
