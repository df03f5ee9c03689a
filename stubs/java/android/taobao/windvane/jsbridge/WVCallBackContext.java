/*
 * Stand-in for the WindVane web container's callback context (outside host): holds the calling
 * web view and records each text the plugin sends back to the page through success().
 */
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;

import java.util.ArrayList;
import java.util.List;

public class WVCallBackContext {
    private final IWVWebView mWebView;
    private final List<String> mSuccessTexts = new ArrayList<>();

    public WVCallBackContext(IWVWebView webView) {
        mWebView = webView;
    }

    public IWVWebView getWebview() {
        return mWebView;
    }

    public synchronized void success(String result) {
        mSuccessTexts.add(result);
    }

    /** What the page has been sent so far, in order. */
    public synchronized List<String> getSuccessTexts() {
        return new ArrayList<>(mSuccessTexts);
    }
}
