package cloud.zentetro.common.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.Toolbar;

import cloud.zentetro.common.R;

/**
 * A screen with a toolbar on top; setContentView puts the content in the frame under it.
 */
public class ToolbarBaseActivity extends BaseActivity {
    private View rootContentView;
    private Toolbar toolbar;
    private FrameLayout contentFrame;

    private void ensureFrame() {
        if (contentFrame != null) {
            contentFrame.removeAllViews();
            return;
        }
        super.setContentView(R.layout.activity_toolbar_base);
        rootContentView = findViewById(R.id.toolbar_root_view);
        toolbar = findViewById(R.id.toolbar);
        contentFrame = findViewById(R.id.toolbar_content_frame);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void setContentView(int layoutResID) {
        ensureFrame();
        getLayoutInflater().inflate(layoutResID, contentFrame, true);
    }

    @Override
    public void setContentView(View view) {
        ensureFrame();
        contentFrame.addView(view);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public View getRootContentView() {
        return rootContentView;
    }

    public void setRootViewBackgroundColor(@DrawableRes int res) {
        rootContentView.setBackgroundResource(res);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
