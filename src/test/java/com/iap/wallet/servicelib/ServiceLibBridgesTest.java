/*
 * Tests the service library's action bridges against a WalletGateway on a loopback port, started
 * before and stopped after each test. Setup nulls both call managers, builds a live page activity
 * and initialises the foundation and service libraries with a delegate whose config points at that
 * gateway. Mini app calls go through Griver.call with the page and one shared App; web page calls
 * go through WVPluginManager. Both wait in await(), which runs the main looper until a reply
 * arrives or the timeout passes. The tests cover common, RPC, verify, KYC and login status
 * actions, the WindVane plugins, and calls from a finished page or with no config.
 */
package com.iap.wallet.servicelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.griver.api.common.webview.GriverUserAgentExtension;
import com.alibaba.griver.base.common.bridge.GriverNetworkPermissionExtension;
import com.alibaba.griver.core.Griver;
import com.alipay.wp.login.ui.activity.register.WalletOnboardingActivity;
import com.alipay.wp.login.vn.app.AlipayVNWalletLoginAgent;
import com.alipay.wp.login.vn.app.delegate.AlipayVNAppDelegate;
import com.iap.wallet.foundationlib.R;
import com.iap.wallet.foundationlib.api.model.FoundationCommonConfig;
import com.iap.wallet.foundationlib.api.model.FoundationInitConfig;
import com.iap.wallet.foundationlib.core.jsapi.callback.BaseWalletJSAPICallCallback;
import com.iap.wallet.foundationlib.core.jsapi.manager.JSAPICallManager;
import com.iap.wallet.foundationlib.core.mgr.FoundationLibManager;
import com.iap.wallet.foundationlib.vn.delegate.AlipayVNFoundationDelegate;
import com.iap.wallet.servicelib.core.common.constants.ServiceConstants;
import com.iap.wallet.servicelib.core.facade.VerifySdkFacade;
import com.iap.wallet.servicelib.core.jsapi.manager.JSAPICall4ServiceManager;
import com.iap.wallet.servicelib.core.mgr.ServiceLibManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.security.KeyPairGenerator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import gateway.WalletGateway;

@RunWith(RobolectricTestRunner.class)
public class ServiceLibBridgesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new gateway per test; its port differs each time and is read through getPort.
     */
    private WalletGateway gateway;
    private Activity page;
    /**
     * The same App object goes with every mini app call, so isExited shows what wpExitApp did to
     * it.
     */
    private final App miniApp = new App();

    /** The VN delegate, pointed at this test's gateway, optionally asking for WindVane. */
    private class TestDelegate extends AlipayVNFoundationDelegate {
        final boolean windVane;

        TestDelegate(boolean windVane) {
            this.windVane = windVane;
        }

        @Override
        public FoundationCommonConfig initCommonConfig() {
            return atGateway(super.initCommonConfig());
        }

        @Override
        public boolean isRegisterWindVaneJSAPI() {
            return windVane;
        }
    }

    @Before
    public void initLibs() throws Exception {
        // Port 0 lets the system pick a free port; it must start before initWith, because the
        // delegate's config reads that port.
        gateway = WalletGateway.start(0);
        // Fresh managers with their default bridges, as in a new process.
        JSAPICallManager.mJSAPICallManager = null;
        JSAPICall4ServiceManager.mJSAPICallManager = null;
        // Set up so ApiContext holds a live activity; one test finishes it to see how actions
        // treat a closed page.
        page = Robolectric.buildActivity(Activity.class).setup().get();
        initWith(new TestDelegate(false));
    }

    @After
    public void stopGateway() {
        gateway.stop();
    }

    private FoundationCommonConfig atGateway(FoundationCommonConfig config) {
        config.gatewayUrl = "http://127.0.0.1:" + gateway.getPort() + "/gateway.do";
        return config;
    }

    private void initWith(AlipayVNFoundationDelegate delegate) {
        // Cleared so init builds the config from this delegate rather than keep a cached one; the
        // WindVane test calls initWith a second time.
        FoundationLibManager.mCommonConfigMap.clear();
        FoundationInitConfig config = new FoundationInitConfig("AlipayVN", "", "", "DEV");
        config.mWalletDelegate = delegate;
        FoundationLibManager.getInstance().init(app, config);
        // Service init comes after foundation init every time, so a re-init with a new delegate
        // also re-runs it.
        ServiceLibManager.getInstance().init();
    }

    @Test
    public void initKeepsServiceConfigStartsVerifySdkAndRegistersExtensions() {
        // The service config is kept per wallet type: AlipayVN maps to the Lazada PA verify inst
        // id, an unknown type to null.
        assertEquals(ServiceConstants.LAZADA_PA_VERIFY_INST_ID,
                ServiceLibManager.getServiceCommonConfig("AlipayVN").instId);
        assertNull(ServiceLibManager.getServiceCommonConfig("Other"));
        assertTrue(new VerifySdkFacade().isInitialized());
        // The registered user agent extension answers the resource flag, and the permission
        // extension answers false for null.
        assertEquals(app.getString(R.string.wallet_user_agent_flag),
                Griver.getExtension(GriverUserAgentExtension.class).getUserAgent());
        assertFalse(Griver.getExtension(GriverNetworkPermissionExtension.class).shouldApplyPermission(null));
    }

    @Test
    public void commonActions() throws Exception {
        String publicKey = Base64.encodeToString(KeyPairGenerator.getInstance("RSA").generateKeyPair()
                .getPublic().getEncoded(), Base64.NO_WRAP);
        // The signature is the literal "s" and the call still succeeds; a key of "bad" with no
        // signature gets "-100".
        JSONObject encrypted = call("wpEncryptContent", params("content", "246810", "publicKey", publicKey, "signature", "s"));
        assertTrue(encrypted.getBooleanValue("success"));
        assertFalse(TextUtils.isEmpty(encrypted.getString("encryptedContent")));
        assertEquals("-100", call("wpEncryptContent", params("content", "246810", "publicKey", "bad")).getString("errorCode"));

        JSONObject env = call("wpGetEnvData", new JSONObject());
        assertEquals("DEV", env.getString("env"));
        assertFalse(TextUtils.isEmpty(env.getString("tokenId")));

        assertTrue(call("wpSetLanguage", params("language", "vi")).getBooleanValue("success"));
        assertEquals("vi", call("wpGetLanguage", new JSONObject()).getString("language"));
        // Omitting the language parameter entirely gets "-100", like an empty one.
        assertEquals("-100", call("wpSetLanguage", new JSONObject()).getString("errorCode"));

        assertTrue(call("wpExitApp", new JSONObject()).getBooleanValue("success"));
        assertTrue(miniApp.isExited());

        // The last URL Griver recorded as opened has to be the one passed.
        assertTrue(call("navigateToOutside", params("url", "https://example.com/help")).getBooleanValue("success"));
        List<String> opened = Griver.getOpenedUrls();
        assertEquals("https://example.com/help", opened.get(opened.size() - 1));
    }

    @Test
    public void callsBeforeInitOrFromAClosedPage() {
        // A page that is finishing gets no answer from the [A] actions.
        page.finish();
        // Waits only 300 ms: a null reply and an app that did not exit show the action did nothing
        // for the finished page.
        assertNull(callAndWait("wpExitApp", new JSONObject(), 300));
        assertFalse(miniApp.isExited());

        // With no cached config both actions answer "not init success", though the managers
        // themselves still exist.
        FoundationLibManager.mCommonConfigMap.clear();
        JSONObject notInit = call("wpGetSecVIEnvData", new JSONObject());
        assertEquals("not init success", notInit.getString("errorMessage"));
        assertEquals("not init success", call("wpGetLanguage", new JSONObject()).getString("errorMessage"));
    }

    @Test
    public void rpcGoesToTheGateway() {
        JSONObject request = params("operationType", "alipay.wp.register.consult", "headers", params("x-page", "test"));
        // requestData is an array holding one request object for the operation.
        request.put("requestData", JSON.parseArray("[{\"registerTargetId\":\"912345678\",\"registerTargetIdCountryCode\":\"84\"}]"));
        JSONObject reply = call("wpRpc", request);
        assertTrue(reply.getBooleanValue("success"));
        assertFalse(TextUtils.isEmpty(reply.getString("storageToken")));
        assertNotNull(reply.getJSONObject("registerConsultInfo"));

        JSONObject empty = call("wpRpc", new JSONObject());
        assertEquals("-100", empty.getString("errorCode"));
        JSONObject unknown = call("wpRpc", params("operationType", "alipay.wp.unknown"));
        // An operation type the gateway does not know comes back as "-20201000" with sendException
        // set.
        assertEquals("-20201000", unknown.getString("errorCode"));
        assertTrue(unknown.getBooleanValue("sendException"));
    }

    @Test
    public void verifyActions() {
        // The verify env data is a string that has to mention "apdid".
        assertTrue(call("wpGetSecVIEnvData", new JSONObject()).getString("envData").contains("apdid"));
        JSONObject verified = call("wpSecVIVerify", params("verifyId", "v-1"));
        assertTrue(verified.getBooleanValue("success"));
        assertEquals("1000", verified.getString("code"));
        assertTrue(call("wpEnterBicList", new JSONObject()).getBooleanValue("success"));
        assertTrue(call("wpEnterBic", params("recommendData", "{\"type\":\"fingerprint\"}")).getBooleanValue("success"));
        assertEquals("wpEnterBic failed", call("wpEnterBic", new JSONObject()).getString("errorMessage"));
        // The failed wpEnterBic logs its end as success=false under the callback's tag.
        assertTrue(lastEventEnd().startsWith("sendEventEnd: success=false"));
    }

    @Test
    public void kycActions() {
        assertFalse(TextUtils.isEmpty(call("wpGetMetainfo", new JSONObject()).getString("metaInfo")));
        JSONObject done = call("wpStartKyc", params("country", "VN", "language", "vi", "publicKey", "k", "clientCfg", "{}"));
        assertTrue(done.getBooleanValue("success"));
        assertEquals("SUCCESS", done.getString("retCode"));
        // Without publicKey and clientCfg the KYC start fails with INVALID_ARGUMENT.
        JSONObject stopped = call("wpStartKyc", params("country", "VN", "language", "vi"));
        assertFalse(stopped.getBooleanValue("success"));
        assertEquals("INVALID_ARGUMENT", stopped.getString("errorCode"));
    }

    @Test
    public void loginStatusActionsThroughTheVnApp() {
        AlipayVNWalletLoginAgent agent = AlipayVNWalletLoginAgent.getInstance();
        // The VN app delegate, with its gateway moved to this test's server; configs are cleared
        // so onCreate builds the config from it.
        agent.setInjectWalletDelegate(new AlipayVNAppDelegate() {
            @Override
            public FoundationCommonConfig initCommonConfig() {
                return atGateway(super.initCommonConfig());
            }
        });
        FoundationLibManager.mCommonConfigMap.clear();
        agent.onCreate(app, "DEV");

        JSONObject user = call("wpGetUserInfo", new JSONObject());
        assertTrue(user.getBooleanValue("success"));
        // A fresh install has no user: userId is "", not null.
        assertEquals("", user.getString("userId"));
        assertTrue(call("wpLogout", new JSONObject()).getBooleanValue("success"));

        // A first run has no session: wpCheckLogin reaches the login module, which opens onboarding.
        assertNull(callAndWait("wpCheckLogin", new JSONObject(), 500));
        // The activity the login module started is read off the application's started-activity
        // queue.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WalletOnboardingActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void windVanePluginsAnswerWhenTheDelegateAsks() {
        // Re-initialised with the delegate asking for WindVane, so the WPJSBridge plugin answers
        // below.
        initWith(new TestDelegate(true));
        assertEquals(FoundationLibManager.getCommonConfig("AlipayVN").getLanguage(),
                windVane("wpGetLanguage", "{}", page).getString("language"));
        assertTrue(windVane("wpGetEnvData", "{}", page).getBooleanValue("success"));
        // Over WindVane a missing publicKey gets "params is null" as errorMessage, where the
        // Griver bridge answered "-100".
        assertEquals("params is null", windVane("wpEncryptContent", "{\"content\":\"1\"}", page).getString("errorMessage"));
        assertEquals("-100", windVane("wpRpc", "{}", page).getString("errorCode"));
        assertTrue(windVane("wpRpc", "{\"operationType\":\"alipay.wp.login.querykickprompt\"}", page).getBooleanValue("success"));
        assertEquals("1000", windVane("wpSecVIVerify", "{\"verifyId\":\"v-1\"}", page).getString("code"));
        // A null page context fails with "context is null" instead of running the action.
        assertEquals("context is null", windVane("wpEnterBicList", "{}", null).getString("errorMessage"));
        assertEquals("wpLogout not supported", windVane("wpLogout", "{}", page).getString("errorMessage"));
        assertTrue(lastEventEnd().startsWith("sendEventEnd: success=false"));
        assertEquals("wpCheckLogin not supported", windVane("wpCheckLogin", "{}", page).getString("errorMessage"));
        // WVPluginManager.call returns false for wpExitApp, so the plugin does not take that
        // action.
        assertFalse(WVPluginManager.call("WPJSBridge", "wpExitApp", "{}", new WVCallBackContext(() -> page)));
    }

    /**
     * Even positions are keys, cast to String, and odd positions their values: params("a", 1, "b",
     * 2) gives {"a":1,"b":2}; an odd count throws at pairs[i + 1].
     */
    private static JSONObject params(Object... pairs) {
        JSONObject params = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put((String) pairs[i], pairs[i + 1]);
        }
        return params;
    }

    /**
     * Allows 10 s and fails, naming the action, when nothing came back.
     */
    private JSONObject call(String action, JSONObject params) {
        JSONObject reply = callAndWait(action, params, 10000);
        assertNotNull(action + " gave no reply", reply);
        return reply;
    }

    /** The mini app's call through the Griver stand-in; null when no reply came in time. */
    private JSONObject callAndWait(String action, JSONObject params, long timeoutMs) {
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        // Griver.call has to return true; the reply comes later through reply::set.
        assertTrue(Griver.call(action, params, new ApiContext(page, app), miniApp, reply::set));
        return await(reply::get, timeoutMs);
    }

    /** A web page's call through the WindVane stand-in; the first text it was sent. */
    private JSONObject windVane(String action, String params, Context webViewContext) {
        // A null context is passed as a null supplier; otherwise a lambda returns the given
        // context.
        WVCallBackContext context = new WVCallBackContext(webViewContext == null ? null : () -> webViewContext);
        assertTrue(WVPluginManager.call("WPJSBridge", action, params, context));
        // Only the first success text is parsed; until one exists the supplier gives null and
        // await keeps polling.
        JSONObject reply = await(() -> context.getSuccessTexts().isEmpty()
                ? null : JSON.parseObject(context.getSuccessTexts().get(0)), 10000);
        assertNotNull(action + " gave no reply", reply);
        return reply;
    }

    private static String lastEventEnd() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(BaseWalletJSAPICallCallback.TAG);
        // An empty log for the tag throws here rather than returning null.
        return logs.get(logs.size() - 1).msg;
    }

    /**
     * Gives the current reply, or null while none has arrived.
     */
    private interface Reply {
        JSONObject get();
    }

    private static JSONObject await(Reply reply, long timeoutMs) {
        // Each pass idles the main looper so posted callbacks run, then sleeps 5 ms for work on
        // other threads; the final read returns null only if nothing came by the deadline.
        long end = System.currentTimeMillis() + timeoutMs;
        while (reply.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return reply.get();
    }
}
