package cc.le365.toutiao.mvp.ui.my.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The personal info screen, opened from MyFragment. Only the class is named so far.
 */
public class PersonalInfoActivity extends AppCompatActivity {
}
