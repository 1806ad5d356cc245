/*
 * Connects the personal list activity's layout to its fields and back button. bind looks up five
 * required views and casts each into a field of the target: the list, the loading tip, the title
 * text, the edit icon and the "my" text. It then gives the back view a debounced listener that
 * calls target.back. The edit and "my" views are bound as fields rather than click handlers, and
 * unbind nulls all five fields.
 */
package cc.le365.toutiao.mvp.ui.index.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.le365.toutiao.R;
import cc.le365.toutiao.util.view.IconView;

import com.common.irecyclerview.IRecyclerView;
import com.le365.common.commonwidget.LoadingTip;

public class MyHodgepldegeIndexActivity$$ViewBinder<T extends cc.le365.toutiao.mvp.ui.index.activity.MyHodgepldegeIndexActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
		target.irc = finder.castView(view, R.id.irc, "field 'irc'");
		view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
		target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
		// The title, edit and "my" views are stored so that the activity can change their text and
		// visibility after binding.
		view = finder.findRequiredView(source, R.id.id_hodgepodge_title_et1, "field 'm_obj_title'");
		target.m_obj_title = finder.castView(view, R.id.id_hodgepodge_title_et1, "field 'm_obj_title'");
		view = finder.findRequiredView(source, R.id.id_personal_info_edit, "field 'm_obj_iconvew_edit'");
		target.m_obj_iconvew_edit = finder.castView(view, R.id.id_personal_info_edit, "field 'm_obj_iconvew_edit'");
		view = finder.findRequiredView(source, R.id.id_hodgepodge_title_my_tx, "field 'm_obj_my_hodgepldge'");
		target.m_obj_my_hodgepldge = finder.castView(view, R.id.id_hodgepodge_title_my_tx, "field 'm_obj_my_hodgepldge'");
		// Only the back view gets a listener, and it is not stored, so unbind leaves it untouched.
		view = finder.findRequiredView(source, R.id.id_personal_info_loginout_back, "method 'back'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
			android.view.View p0
			) {
				target.back();
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.irc = null;
		target.loadedTip = null;
		target.m_obj_title = null;
		target.m_obj_iconvew_edit = null;
		target.m_obj_my_hodgepldge = null;
	}
}
