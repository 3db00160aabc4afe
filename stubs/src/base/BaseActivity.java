// Stand-in for the 53KF web chat SDK (not served): only the members this app calls.
package base;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/** The SDK screens' base: onCreate reads the intent, sets the layout, its toolbar (id toolbar) and title, then binds, fills and wires the views. */
public abstract class BaseActivity extends AppCompatActivity {
    public TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntent();
        readIntent();
        int layoutId = getOptionalLayoutId();
        if (layoutId == 0) {
            layoutId = getHeaderStyle() == 0 ? getWhiteLayoutId() : getBlackLayoutId();
        }
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        titleView = findViewById(getResources().getIdentifier("tv_title", "id", getPackageName()));
        Toolbar toolbar = findViewById(getResources().getIdentifier("toolbar", "id", getPackageName()));
        if (toolbar != null && getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        String title = getTitleText();
        if (title != null) {
            if (titleView != null) {
                titleView.setText(title);
            } else if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
        bindViews();
        initWebView();
        initTalkCallback();
        refreshUi();
        setClickListener();
    }

    public abstract int getBlackLayoutId();

    public abstract int getWhiteLayoutId();

    public int getOptionalLayoutId() {
        return 0;
    }

    /** 0: the white layout, otherwise the black one. */
    public int getHeaderStyle() {
        return 0;
    }

    public String getTitleText() {
        return null;
    }

    public void initIntent() {
    }

    public void readIntent() {
    }

    public void bindViews() {
    }

    public void initWebView() {
    }

    public void initTalkCallback() {
    }

    public void refreshUi() {
    }

    public void setClickListener() {
    }
}
