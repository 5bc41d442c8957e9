/*
 * Shows a web page inside this activity. onCreate inflates the layout, reads the page address and
 * title from the launching Intent's extras, sets the toolbar title, and then loads the address
 * into the layout's CustomWebView. The url and title fields carry data from initData to initViews
 * and loadPage, so those three calls must keep that order.
 */
package cloud.zentetro.common.more.webview;

import android.os.Bundle;
import android.text.TextUtils;

import cloud.zentetro.common.R;
import cloud.zentetro.common.activity.ToolbarBaseActivity;

public class WebViewActivity extends ToolbarBaseActivity {
    /**
     * Extras keys that a launching Intent uses to pass the address and the title as strings.
     */
    public static final String KEY_URL = "key_url_bundle";
    public static final String KEY_TITLE = "key_title_bundle";
    private static final int DEFAULT_TITLE = R.string.privacy_policy_str;
    private String url;

    private String title;

    private CustomWebView webView;

    private void initViews() {
        // A null or empty title extra falls back to the string resource in DEFAULT_TITLE.
        if (TextUtils.isEmpty(title)) {
            setTitle(DEFAULT_TITLE);
        } else {
            setTitle(title);
        }
        webView = (CustomWebView) findViewById(R.id.wv_common_webview_webview);
    }

    private void loadPage() {
        // Without an address, loadUrl is never called.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            try {
                url = bundle.getString(KEY_URL);
                title = bundle.getString(KEY_TITLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById looks up the web view
        // inside it.
        setContentView(R.layout.activity_webview);
        initData();
        initViews();
        loadPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
        webView = null;
    }

}
