/*
 * Connects the activity's layout to its fields and click handlers. bind finds each required view
 * in source and casts two of them into the target's irc and loadedTip fields. It then gives three
 * other views debounced click listeners that call target.back, commit and myHodgepldege. unbind
 * clears only the two fields.
 */
package cc.le365.toutiao.mvp.ui.index.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.le365.toutiao.R;

import com.common.irecyclerview.IRecyclerView;
import com.le365.common.commonwidget.LoadingTip;

public class HodgepldegeIndexActivity$$ViewBinder<T extends cc.le365.toutiao.mvp.ui.index.activity.HodgepldegeIndexActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted description if the layout lacks the id, so a
		// renamed view shows up at bind time.
		view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
		target.irc = finder.castView(view, R.id.irc, "field 'irc'");
		view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
		target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
		// The click views are fetched only to attach listeners and are never stored, which is why
		// unbind has nothing of theirs to null.
		view = finder.findRequiredView(source, R.id.id_personal_info_loginout_back, "method 'back'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
			android.view.View p0
			) {
				target.back();
			}
		});
		view = finder.findRequiredView(source, R.id.id_personal_info_edit, "method 'commit'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
			android.view.View p0
			) {
				target.commit();
			}
		});
		view = finder.findRequiredView(source, R.id.id_hodgepodge_title_my_tx, "method 'myHodgepldege'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
			android.view.View p0
			) {
				target.myHodgepldege();
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.irc = null;
		target.loadedTip = null;
	}
}
