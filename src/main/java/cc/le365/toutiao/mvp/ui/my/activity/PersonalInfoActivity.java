/*
 * Lets the logged-in user change their avatar and nickname. initView finds the two views and calls
 * showUser, which loads the stored login record into userBean; every later request reads
 * user_login from that copy through fields(). The avatar path runs picker, onActivityResult,
 * personal_icon, and the nickname path runs save button, modifyNicename. Both replies end in
 * saveUser, which toasts the server's message and redraws after a save.
 */
package cc.le365.toutiao.mvp.ui.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cc.le365.toutiao.R;
import cc.le365.toutiao.mvp.ui.my.bean.UserBean;
import cc.le365.toutiao.mvp.ui.my.model.PersonalContract;
import cc.le365.toutiao.mvp.ui.my.model.PersonalModel;
import cc.le365.toutiao.mvp.ui.my.presenter.PersonalPresenter;
import cc.le365.toutiao.util.view.SharePreferenceUtil;

import com.le365.common.base.BaseActivity;
import com.le365.common.commonutils.ImageLoaderUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Okio;

/**
 * 个人信息: the avatar (picked from the images) and the nickname, each sent to update_user/; the
 * stored login record is replaced by the user the server returns.
 */
public class PersonalInfoActivity extends BaseActivity<PersonalPresenter, PersonalModel> implements PersonalContract.View {
    /**
     * Request code that marks the picker's result in onActivityResult.
     */
    private static final int PICK_ICON = 1;
    ImageView m_obj_icon;
    EditText m_obj_nicename;
    /**
     * Refreshed by each showUser call, so after a successful save it holds the server's reply
     * rather than the old record.
     */
    private UserBean userBean;

    @Override
    public int getLayoutId() {
        return R.layout.personal_info_layout;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        m_obj_icon = findViewById(R.id.id_personal_icon);
        m_obj_nicename = findViewById(R.id.id_personal_nicename);
        // Must follow the two findViewById calls, since showUser writes into those views.
        showUser();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        m_obj_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_ICON);
            }
        });
        findViewById(R.id.id_personal_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nickname update: user_login plus user_nicename go as text parts, with an empty
                // file map because no file goes with it; typing Tom sends user_login and
                // user_nicename=Tom.
                Map<String, RequestBody> map = fields();
                map.put("user_nicename", text(m_obj_nicename.getText().toString()));
                mPresenter.modifyNicename(map, new HashMap<String, RequestBody>());
            }
        });
        findViewById(R.id.id_personal_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick and a result with no content URI.
        if (requestCode != PICK_ICON || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            // Reads the whole picked image into memory before building the part.
            byte[] bytes = Okio.buffer(Okio.source(getContentResolver().openInputStream(data.getData()))).readByteArray();
            Map<String, RequestBody> fileMap = new HashMap<>();
            // The part's name carries its file name, so that it goes as a file part.
            fileMap.put("avatar\"; filename=\"avatar", RequestBody.create(MediaType.parse("image/*"), bytes));
            mPresenter.personal_icon(fields(), fileMap);
        } catch (IOException e) {
            // A read failure shows only the exception's message, and nothing is sent.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /** The form fields every update names the user by. */
    private Map<String, RequestBody> fields() {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("user_login", text(userBean.getUser_login()));
        return map;
    }

    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private void showUser() {
        // Reads the record that saveUser writes; the key and the file name must match the two
        // strings used there.
        userBean = (UserBean) SharePreferenceUtil.readObject(this, "login_success_data_key", "login_success_data_file.obj");
        m_obj_nicename.setText(userBean.getUser_nicename());
        ImageLoaderUtils.displayRound(this, m_obj_icon, userBean.getAvatar());
    }

    private void saveUser(UserBean data) {
        Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT).show();
        // Only the exact status error blocks the save: a reply with any other status, or none,
        // replaces the stored record. For example, a null status makes equals return false and the
        // save goes ahead.
        if (!"error".equals(data.getStatus())) {
            SharePreferenceUtil.saveObject(this, "login_success_data_key", data, "login_success_data_file.obj");
            showUser();
        }
    }

    @Override
    public void returnPersonnal_icon(UserBean data) {
        saveUser(data);
    }

    @Override
    public void returnNiceName(UserBean data) {
        saveUser(data);
    }

    @Override
    public void showLoading(String title) {
        showloadingdialog();
    }

    @Override
    public void stopLoading() {
        hideloadingdialog();
    }

    @Override
    public void showErrorTip(String msg) {
        // Closes the loading dialog before the toast, so a failed request does not leave it
        // showing.
        hideloadingdialog();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
