package cc.le365.toutiao.mvp.ui.index.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen that publishes a Q&A post, opened from HodgepldegeIndexActivity. Only the class is named so far.
 */
public class HodgepldegeActivity extends AppCompatActivity {
}
