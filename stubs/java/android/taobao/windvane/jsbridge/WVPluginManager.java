/*
 * Stand-in for the WindVane web container's plugin registry (outside host): plugins are
 * registered by name and class name; call(...) does the page's part and runs an action on the
 * plugin registered under a name, made from its class name.
 */
package android.taobao.windvane.jsbridge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WVPluginManager {
    private static final Map<String, String> sPlugins = new ConcurrentHashMap<>();

    public static void registerPlugin(String name, String className) {
        sPlugins.put(name, className);
    }

    /** Returns the plugin's answer to execute, or false when no plugin has that name. */
    public static boolean call(String name, String action, String params, WVCallBackContext callback) {
        String className = sPlugins.get(name);
        if (className == null) {
            return false;
        }
        try {
            WVApiPlugin plugin = (WVApiPlugin) Class.forName(className).newInstance();
            return plugin.execute(action, params, callback);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create plugin " + className, e);
        }
    }
}
