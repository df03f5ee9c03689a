/*
 * Stand-in for the WindVane web container's plugin base (outside host): a page calls
 * execute(action, params JSON, callback) on the plugin registered under a name.
 */
package android.taobao.windvane.jsbridge;

public abstract class WVApiPlugin {
    public abstract boolean execute(String action, String params, WVCallBackContext callback);
}
