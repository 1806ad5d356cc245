package cc.le365.toutiao.mvp.ui.index.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The search screen, opened from IndexFragment. Only the class is named so far.
 */
public class SearchActivity extends AppCompatActivity {
}
