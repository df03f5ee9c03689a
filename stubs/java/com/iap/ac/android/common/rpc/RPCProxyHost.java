/*
 * Stand-in for the iap "ac" RPC client (outside SDK): facade proxies that post each call to the wallet
 * gateway over HTTP, keep the gateway's cookies in android.webkit.CookieManager and decode the reply.
 *
 * On the wire: a POST to the gateway URL with header "Operation-Type" (the method's @OperationType) and
 * as body the JSON array of the call's arguments (SimpleRpcService.executeRPC sends its body as given).
 * The reply body is the result as JSON; header "Result-Status" is 1000 when the gateway ran the
 * operation, otherwise the code of the RpcException to raise (2000: no login session), "Memo" its text.
 */
package com.iap.ac.android.common.rpc;

import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.util.IOUtils;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.ext.SimpleRpcService;
import com.iap.ac.android.common.log.ACLog;
import com.iap.ac.android.common.rpc.interfaces.FacadeInvoker;
import com.iap.ac.android.common.rpc.interfaces.RpcExceptionInterceptor;
import com.iap.ac.android.common.rpc.model.RpcExceptionInterceptResult;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RPCProxyHost {
    private static final String TAG = "RPCProxyHost";
    private static final int RESULT_STATUS_OK = 1000;

    private static final Map<String, RpcAppInfo> sAppInfos = new ConcurrentHashMap<>();
    private static final Map<String, RpcExceptionInterceptor> sInterceptors = new ConcurrentHashMap<>();

    /** fastjson writes org.json.JSONObject as null and reads it empty: these pass it as its own JSON text. */
    private static final SerializeConfig SERIALIZE_CONFIG = new SerializeConfig();
    private static final ParserConfig PARSER_CONFIG = new ParserConfig();

    static {
        SERIALIZE_CONFIG.put(org.json.JSONObject.class, new ObjectSerializer() {
            @Override
            public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType,
                              int features) {
                serializer.out.write(object == null ? "null" : object.toString());
            }
        });
        PARSER_CONFIG.putDeserializer(org.json.JSONObject.class, new ObjectDeserializer() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
                Object value = parser.parse();
                try {
                    return value == null ? null : (T) new org.json.JSONObject(JSON.toJSONString(value));
                } catch (org.json.JSONException e) {
                    throw new com.alibaba.fastjson.JSONException("not a JSON object: " + value, e);
                }
            }

            @Override
            public int getFastMatchToken() {
                return JSONToken.LBRACE;
            }
        });
    }

    public interface RpcInvocationHandlerListener {
        void onBeforeSend(@NonNull RpcRequest rpcRequest);
    }

    /** Sets the default gateway, app and headers of every call made for bizCode. */
    public static void setRpcAppInfo(String bizCode, RpcAppInfo appInfo) {
        sAppInfos.put(bizCode, appInfo);
    }

    /**
     * Sets who gets the calls of bizCode that the gateway refused for want of a login session
     * (RpcException.LOGIN_REFRESH_ERROR) before they are thrown.
     */
    public static void setRpcExceptionInterceptor(String bizCode, RpcExceptionInterceptor interceptor) {
        sInterceptors.put(bizCode, interceptor);
    }

    public static <T> T getInterfaceProxy(Class<T> facade, String bizCode) {
        return getInterfaceProxy(facade, bizCode, null);
    }

    public static <T> T getInterfaceProxy(final Class<T> facade, final String bizCode,
                                          final RpcInvocationHandlerListener listener) {
        final FacadeInvoker invoker = new FacadeInvoker() {
            @Override
            public Object invokeMethod(Method method, RpcRequest request) {
                return send(bizCode, method, request);
            }
        };
        return facade.cast(Proxy.newProxyInstance(facade.getClassLoader(), new Class<?>[]{facade},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        RpcRequest request = new RpcRequest();
                        request.operationType = operationType(method, args);
                        request.args = args;
                        if (listener != null) {
                            listener.onBeforeSend(request);
                        }
                        try {
                            return invoker.invokeMethod(method, request);
                        } catch (RpcException e) {
                            RpcExceptionInterceptor interceptor = sInterceptors.get(bizCode);
                            if (interceptor == null || e.getCode() != RpcException.LOGIN_REFRESH_ERROR) {
                                throw e;
                            }
                            // The client has no context of its own; the interceptor brings one.
                            RpcExceptionInterceptResult result =
                                    interceptor.onRpcException(request, e, invoker, method, null);
                            if (result == null || !result.isHandled) {
                                throw e;
                            }
                            return result.response instanceof String
                                    ? decode((String) result.response, method) : result.response;
                        }
                    }
                }));
    }

    private static String operationType(Method method, Object[] args) {
        OperationType operationType = method.getAnnotation(OperationType.class);
        if (operationType != null) {
            return operationType.value();
        }
        if (method.getDeclaringClass() == SimpleRpcService.class) {
            return (String) args[0];
        }
        throw new RpcException(RpcException.CLIENT_ERROR, method + " names no operation type");
    }

    private static Object send(String bizCode, Method method, RpcRequest request) {
        RpcAppInfo appInfo = request.getRpcAppInfo();
        RpcAppInfo defaults = sAppInfos.get(bizCode);
        String url = appInfo != null && !TextUtils.isEmpty(appInfo.rpcGateWayUrl) ? appInfo.rpcGateWayUrl
                : defaults != null ? defaults.rpcGateWayUrl : null;
        if (appInfo == null) {
            appInfo = defaults;
        }
        if (TextUtils.isEmpty(url)) {
            throw new RpcException(RpcException.CLIENT_ERROR, "no gateway set for bizCode " + bizCode);
        }
        String body = method.getDeclaringClass() == SimpleRpcService.class
                ? String.valueOf(request.args[1] == null ? "" : request.args[1])
                : JSON.toJSONString(request.args == null ? new Object[0] : request.args, SERIALIZE_CONFIG,
                SerializerFeature.DisableCircularReferenceDetect);
        ACLog.d(TAG, "Send " + request.operationType + " to " + url);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty("Operation-Type", request.operationType);
            if (appInfo != null) {
                setHeader(connection, "AppId", appInfo.appId);
                setHeader(connection, "AppKey", appInfo.appKey);
                setHeader(connection, "AuthCode", appInfo.authCode);
                if (appInfo.headers != null) {
                    for (Map.Entry<String, String> header : appInfo.headers.entrySet()) {
                        setHeader(connection, header.getKey(), header.getValue());
                    }
                }
            }
            CookieManager cookieManager = CookieManager.getInstance();
            setHeader(connection, "Cookie", cookieManager.getCookie(url));
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int httpStatus = connection.getResponseCode();
            String resultStatus = null;
            String memo = null;
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                    for (String cookie : header.getValue()) {
                        cookieManager.setCookie(url, cookie);
                    }
                } else if ("Result-Status".equalsIgnoreCase(header.getKey())) {
                    resultStatus = header.getValue().get(0);
                } else if ("Memo".equalsIgnoreCase(header.getKey())) {
                    memo = header.getValue().get(0);
                }
            }
            cookieManager.flush();
            if (httpStatus != HttpURLConnection.HTTP_OK) {
                throw new RpcException(httpStatus, "HTTP " + httpStatus + " from " + url);
            }
            if (resultStatus != null && Integer.parseInt(resultStatus.trim()) != RESULT_STATUS_OK) {
                throw new RpcException(Integer.parseInt(resultStatus.trim()), memo);
            }
            String text;
            try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                text = IOUtils.readAll(in);
            }
            return decode(text, method);
        } catch (IOException e) {
            throw new RpcException(RpcException.NETWORK_ERROR, e.toString());
        } catch (com.alibaba.fastjson.JSONException | NumberFormatException e) {
            throw new RpcException(RpcException.CLIENT_ERROR, "unreadable reply to " + request.operationType + ": " + e);
        }
    }

    private static Object decode(String text, Method method) {
        Type type = method.getGenericReturnType();
        if (type == String.class) {
            return text;
        }
        return JSON.parseObject(text, type, PARSER_CONFIG);
    }

    private static void setHeader(HttpURLConnection connection, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            connection.setRequestProperty(name, value);
        }
    }
}
