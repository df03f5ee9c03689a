/*
 * Stand-in for the Griver mini-app container (outside host). It keeps the registered bridge
 * extensions and extension points, records the urls it is asked to open, and does the mini
 * app's part: call(...) runs an action by name with a JSON params object on the registered
 * extension, binding @BindingParam fields, the callback, the api context, the App node and the
 * whole request, on the thread its @ThreadType asks for.
 */
package com.alibaba.griver.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.griver.api.common.GriverExtensionManifest;
import com.alibaba.griver.core.bridge.GriverBridgeManifest;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Griver {
    private static final String TAG = "GriverStandIn";

    private static final Map<String, GriverBridgeManifest> sActions = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Object> sBridgeInstances = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Object> sExtensions = new ConcurrentHashMap<>();
    private static final List<String> sOpenedUrls = new ArrayList<>();
    private static final Map<ExecutorType, ExecutorService> sExecutors = new EnumMap<>(ExecutorType.class);

    public static void registerBridge(GriverBridgeManifest manifest) {
        for (String action : manifest.actions) {
            sActions.put(action, manifest);
        }
    }

    public static void registerExtension(GriverExtensionManifest manifest) {
        sExtensions.put(manifest.extensionClass, manifest.extension);
    }

    /** The object registered for an extension point, or null. */
    public static <T> T getExtension(Class<T> extensionClass) {
        return extensionClass.cast(sExtensions.get(extensionClass));
    }

    /** Opening a mini app or page is recorded; the urls are kept in order. */
    public static void openUrl(Context context, String url, Bundle params) {
        // Opening only logs and records the url in this stub; the real Griver launches the mini
        // app or page at that url, and nothing is shown here.
        Log.d(TAG, "openUrl " + url + " " + params);
        synchronized (sOpenedUrls) {
            sOpenedUrls.add(url);
        }
    }

    public static List<String> getOpenedUrls() {
        synchronized (sOpenedUrls) {
            return new ArrayList<>(sOpenedUrls);
        }
    }

    /**
     * The mini app's part: calls the action on its registered extension. Returns false when no
     * extension answers the action; the reply then never comes.
     */
    public static boolean call(String action, JSONObject params, ApiContext apiContext, App appNode,
                               BridgeCallback callback) {
        GriverBridgeManifest manifest = sActions.get(action);
        Method method = manifest == null ? null : findAction(manifest.extensionClass, action);
        if (method == null) {
            Log.w(TAG, "no bridge extension for " + action);
            return false;
        }
        final Object extension = getBridgeInstance(manifest.extensionClass);
        final Method target = method;
        final Object[] args = bindArgs(method, params == null ? new JSONObject() : params, apiContext, appNode, callback);
        Runnable run = new Runnable() {
            @Override
            public void run() {
                try {
                    target.invoke(extension, args);
                } catch (Throwable t) {
                    Log.e(TAG, "action " + target.getName() + " threw", t);
                }
            }
        };
        ThreadType threadType = method.getAnnotation(ThreadType.class);
        ExecutorType type = threadType == null ? ExecutorType.NORMAL : threadType.value();
        if (type == ExecutorType.UI) {
            new Handler(Looper.getMainLooper()).post(run);
        } else {
            executor(type).execute(run);
        }
        return true;
    }

    private static Method findAction(Class<?> cls, String action) {
        for (Method method : cls.getMethods()) {
            if (method.getName().equals(action) && method.isAnnotationPresent(ActionFilter.class)) {
                return method;
            }
        }
        return null;
    }

    private static synchronized Object getBridgeInstance(Class<?> cls) {
        Object instance = sBridgeInstances.get(cls);
        if (instance == null) {
            try {
                instance = cls.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + cls, e);
            }
            if (instance instanceof BridgeExtension) {
                ((BridgeExtension) instance).onInitialized();
            }
            sBridgeInstances.put(cls, instance);
        }
        return instance;
    }

    private static Object[] bindArgs(Method method, JSONObject params, ApiContext apiContext, App appNode,
                                     BridgeCallback callback) {
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof BindingParam) {
                    args[i] = bindParam((BindingParam) annotation, types[i], params);
                } else if (annotation instanceof BindingCallback) {
                    args[i] = callback;
                } else if (annotation instanceof BindingApiContext) {
                    args[i] = apiContext;
                } else if (annotation instanceof BindingRequest) {
                    args[i] = params;
                } else if (annotation instanceof BindingNode) {
                    Class<?> nodeType = ((BindingNode) annotation).value();
                    args[i] = nodeType.isInstance(appNode) ? appNode : null;
                }
            }
        }
        return args;
    }

    private static Object bindParam(BindingParam binding, Class<?> type, JSONObject params) {
        String name = binding.value();
        if (type == String.class) {
            String value = params.getString(name);
            if (value == null && !BindingParam.NO_DEFAULT.equals(binding.stringDefault())) {
                return binding.stringDefault();
            }
            return value;
        }
        return params.getObject(name, type);
    }

    private static synchronized ExecutorService executor(ExecutorType type) {
        ExecutorService executor = sExecutors.get(type);
        if (executor == null) {
            final String name = "griver-" + type.name().toLowerCase();
            executor = Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, name);
                thread.setDaemon(true);
                return thread;
            });
            sExecutors.put(type, executor);
        }
        return executor;
    }
}
