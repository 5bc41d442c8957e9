/*
 * Every screen built on this class gets the toolbar layout once, and its content then goes into a
 * frame below the toolbar. Both setContentView overrides first call ensureFrame, which inflates
 * the base layout lazily and wires the toolbar as the support action bar. Up navigation finishes
 * the screen. A single tracked ProgressDialog backs the loading methods.
 */
package cloud.zentetro.common.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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
    private ProgressDialog loadingDialog;

    /**
     * The first call inflates and wires everything. Later calls only empty the frame, so a second
     * setContentView replaces the content rather than stacking it, and the listeners are attached
     * once.
     */
    private void ensureFrame() {
        if (contentFrame != null) {
            contentFrame.removeAllViews();
            return;
        }
        // This must be super's method: this class's override would call ensureFrame again while
        // contentFrame is still null, and recurse without end.
        super.setContentView(R.layout.activity_toolbar_base);
        rootContentView = findViewById(R.id.toolbar_root_view);
        toolbar = findViewById(R.id.toolbar);
        contentFrame = findViewById(R.id.toolbar_content_frame);
        setSupportActionBar(toolbar);
        // The action bar is not null here, because setSupportActionBar has just run.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Subclasses override onClickRightContainer3 to react; the default does nothing.
        getRightContainer3().setOnClickListener(this::onClickRightContainer3);
    }

    @Override
    public void setContentView(int layoutResID) {
        ensureFrame();
        // attachToRoot is true, so the inflated views become children of the frame.
        getLayoutInflater().inflate(layoutResID, contentFrame, true);
    }

    @Override
    public void setContentView(View view) {
        ensureFrame();
        contentFrame.addView(view);
    }

    /**
     * Null until the first setContentView.
     */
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

    /**
     * The third slot on the toolbar's end side: a label with an icon, hidden until a screen shows it.
     */
    public View getRightContainer3() {
        return findViewById(R.id.toolbar_right_container_3);
    }

    public TextView getRightTv3() {
        return findViewById(R.id.toolbar_right_tv_3);
    }

    public ImageView getRightIv3() {
        return findViewById(R.id.toolbar_right_iv_3);
    }

    protected void onClickRightContainer3(View view) {
    }

    public void showLoading(String message, boolean cancelable) {
        // The previous dialog is dismissed first; otherwise its reference would be overwritten and
        // it could no longer be closed.
        cancelLoading();
        loadingDialog = ProgressDialog.show(this, null, message, true, cancelable);
    }

    public void cancelLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public boolean isShowingWaiting() {
        return loadingDialog != null && loadingDialog.isShowing();
    }
}
