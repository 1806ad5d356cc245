/*
 * Shows each FavoriteBean as a row with its title and opens CollectionWebViewActivity for that
 * bean when the row is tapped. The item-type support given to the superclass maps every position
 * to TYPE_ITEM and every view type to item_favorite, so convert always takes its single case.
 */
package cc.le365.toutiao.mvp.ui.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cc.le365.toutiao.R;
import cc.le365.toutiao.mvp.ui.index.activity.CollectionWebViewActivity;
import cc.le365.toutiao.mvp.ui.my.bean.FavoriteBean;
import cc.le365.toutiao.util.view.Constant;

import com.common.irecyclerview.universaladapter.ViewHolderHelper;
import com.common.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.common.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.List;

public class FavoriteListAdapter extends MultiItemRecycleViewAdapter<FavoriteBean> {

    public static final int TYPE_ITEM = 0;
	public static final int TYPE_PHOTO_ITEM_SINGLE = 1;
    
    /**
     * Kept so the row click listeners can build the Intent and start the detail activity.
     */
    private Context m_obj_ctx;

    public FavoriteListAdapter(Context context, List<FavoriteBean> datas) {
        super(context, datas, new MultiItemTypeSupport<FavoriteBean>() {

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_favorite;
            }

            @Override
            public int getItemViewType(int position, FavoriteBean msg) {
                return TYPE_ITEM;
            }
        });
        m_obj_ctx = context;
    }

    @Override
    public void convert(final ViewHolderHelper holder, final FavoriteBean posts) {
    	// Dispatch keys on the inflated layout; a holder with any other layout is left unbound.
    	switch (holder.getLayoutId()) {
			case R.layout.item_favorite: {
				setItemValues(holder, posts, getPosition(holder));
				break;
			}
		}
    }
    
    private void setItemValues(ViewHolderHelper holder, FavoriteBean fb, int position) {
    	
		String title = fb.getTitle();
 		holder.setText(R.id.id_favorite_item_title, title);
 		
 		// The listener captures this bean, so each row opens the entry it was last bound with;
 		// binding a recycled holder replaces the listener.
 		holder.setOnClickListener(R.id.rl_favorite, new View.OnClickListener() {
 			@Override
 			public void onClick(View view) {
				Intent intent = new Intent();
		     	intent.setClass(m_obj_ctx, CollectionWebViewActivity.class);
	            intent.putExtra(Constant.news_detail_url, fb.getUrl());
	            intent.putExtra(Constant.news_detail_title, fb.getTitle());
	            // Uses a literal key rather than a Constant, so the receiving activity must read
	            // exactly "Post_id".
	            intent.putExtra("Post_id", fb.getId());
	            intent.putExtra(Constant.from, "");
	           m_obj_ctx.startActivity(intent);
 			}
		});
    }
}
