/*
 * Both constructors, one for code and one for XML inflation, go through init, so the settings hold
 * however the view is created.
 */
package cloud.zentetro.common.more.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView with JavaScript on that opens links inside itself.
 */
public class CustomWebView extends WebView {
    public CustomWebView(Context context) {
        super(context);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // DOM storage lets pages use localStorage.
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
