/*
 * Stand-in for the WindVane web container's web view (outside host): the page's context.
 */
package android.taobao.windvane.webview;

import android.content.Context;

public interface IWVWebView {
    Context getContext();
}
