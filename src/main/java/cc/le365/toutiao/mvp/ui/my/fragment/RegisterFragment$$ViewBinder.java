/*
 * Connects a RegisterFragment to its inflated layout. bind finds each required view by id, casts
 * it into the matching fragment field, and attaches click listeners that forward to the fragment's
 * handler methods. unbind clears those fields again. bind must run once the layout exists and
 * before any field is read. unbind drops the view references but leaves the listeners on the
 * views.
 */
package cc.le365.toutiao.mvp.ui.my.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.le365.toutiao.R;
import cc.le365.toutiao.util.view.IconView;

/**
 * The type parameter lets this binder fill any subclass of RegisterFragment, since it only touches
 * fields and methods declared there.
 */
public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws, naming the description string, when the id is absent from the
        // layout, and castView throws when the view has another type, so a layout mismatch fails
        // here at bind time rather than at first use.
        View view1 = (View) finder.findRequiredView(source,R.id.id_register_scroll,"field 'm_obj_scrollview'");
        target.m_obj_scrollview = (ScrollView) finder.castView(view1,R.id.id_register_scroll,"field 'm_obj_scrollview'");

        view1 = (View) finder.findRequiredView(source,R.id.id_regiter_phone,"field 'm_obj_phone'");
        target.m_obj_phone = (EditText) finder.castView(view1,R.id.id_regiter_phone,"field 'm_obj_phone'");

        view1 = (View) finder.findRequiredView(source,R.id.id_regiter_setcode,"field 'm_obj_setcode'");
        target.m_obj_setcode = (EditText) finder.castView(view1,R.id.id_regiter_setcode,"field 'm_obj_setcode'");

        view1 = (View) finder.findRequiredView(source,R.id.id_regiter_repetcode,"field 'm_obj_repetcode'");
        target.m_obj_repetcode = (EditText) finder.castView(view1,R.id.id_regiter_repetcode,"field 'm_obj_repetcode'");

        view1 = (View) finder.findRequiredView(source,R.id.id_regiter_input_yzm,"field 'm_obj_yzm'");
        target.m_obj_yzm = (EditText) finder.castView(view1,R.id.id_regiter_input_yzm,"field 'm_obj_yzm'");

        view1 = (View) finder.findRequiredView(source,R.id.id_my_msg_iv,"field 'm_obj_code_visible'");
        target.m_obj_code_visible = (IconView) finder.castView(view1,R.id.id_my_msg_iv,"field 'm_obj_code_visible'");

        // This view is both a field and a click target, so the description names the field and the
        // method.
        view1 = (View) finder.findRequiredView(source,R.id.id_getYZM,"field 'm_obj_getYzm_tx' and method 'getValidCode'");
        target.m_obj_getYzm_tx = (TextView) finder.castView(view1,R.id.id_getYZM,"field 'm_obj_getYzm_tx'");
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, so a quick double tap sends only one code request.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.getValidCode();
            }
        });

        view1 = (View) finder.findRequiredView(source,R.id.id_validecode_countdown,"field 'm_obj_getvalidecode_countdown_tx'");
        target.m_obj_getvalidecode_countdown_tx = (TextView) finder.castView(view1,R.id.id_validecode_countdown,
                "field 'm_obj_getvalidecode_countdown_tx'");

        // The three platform login views and the register button are click targets only; no field
        // keeps them, which is why unbind has nothing of theirs to clear.
        view1 = (View) finder.findRequiredView(source,R.id.id_register_qq_login,"method 'QQPlatformLogin'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.QQPlatformLogin();
            }
        });

        view1 = (View) finder.findRequiredView(source,R.id.id_register_weixin_login,"method 'WeixinplatformLogin'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.WeixinplatformLogin();
            }
        });

        view1 = (View) finder.findRequiredView(source,R.id.id_register_weibo_login,"method 'WeiBoPlatformLogin'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.WeiBoPlatformLogin();
            }
        });

        view1 = (View) finder.findRequiredView(source,R.id.id_regiter_click,"method 'register'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.register();
            }
        });
    }

    /**
     * Nulls every field that bind assigned, so the fragment holds no views after its view is torn
     * down; the listeners still reference the target.
     */
    @Override
    public void unbind(final T target) {
        target.m_obj_scrollview = null;
        target.m_obj_phone = null;
        target.m_obj_setcode = null;
        target.m_obj_repetcode = null;
        target.m_obj_yzm = null;
        target.m_obj_code_visible = null;
        target.m_obj_getYzm_tx = null;
        target.m_obj_getvalidecode_countdown_tx = null;
    }
}
