/*
 * Robolectric tests for the foundation library. Before each test the manager's cached configs, the
 * secure storage singleton and every facade's initialized flag are cleared, and the library is
 * then initialised with the VN config, so each test starts from a fresh start of all five
 * components. The tests check component start-up, config caching, logging, gateway re-init from
 * remote config, encrypted storage, RSA content encryption, env data, language and the "-100"
 * reply to empty arguments. Actions on JSAPICallManager are run through call(), which requires the
 * reply to arrive before the action returns.
 */
package com.iap.wallet.foundationlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.iap.ac.android.common.config.ACConfig;
import com.iap.wallet.foundationlib.api.callback.JSAPICallCallback;
import com.iap.wallet.foundationlib.api.model.FoundationCommonConfig;
import com.iap.wallet.foundationlib.api.model.FoundationInitConfig;
import com.iap.wallet.foundationlib.api.model.InitConfig;
import com.iap.wallet.foundationlib.core.common.log.WalletLogEvent;
import com.iap.wallet.foundationlib.core.common.utils.WalletUtils;
import com.iap.wallet.foundationlib.core.facade.AmcsFacade;
import com.iap.wallet.foundationlib.core.facade.GriverFacade;
import com.iap.wallet.foundationlib.core.facade.LogFacade;
import com.iap.wallet.foundationlib.core.facade.NetworkFacade;
import com.iap.wallet.foundationlib.core.facade.SecuritySdkFacade;
import com.iap.wallet.foundationlib.core.jsapi.callback.WalletJSAPICallCallback;
import com.iap.wallet.foundationlib.core.jsapi.manager.JSAPICallManager;
import com.iap.wallet.foundationlib.core.mgr.FoundationLibManager;
import com.iap.wallet.foundationlib.core.mgr.WalletEncryptStorageManager;
import com.iap.wallet.foundationlib.core.service.FoundationLibServiceImpl;
import com.iap.wallet.foundationlib.storage.WalletSecureStorage;
import com.iap.wallet.foundationlib.vn.delegate.AlipayVNFoundationDelegate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.List;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class FoundationLibTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The singleton is never reset here, so every test drives the same manager instance.
     */
    private final JSAPICallManager jsapi = JSAPICallManager.getInstance();

    @Before
    public void initFoundationLib() {
        // Clearing first makes init start each component and build the config again, instead of
        // finding them left from an earlier test.
        stopComponents();
        FoundationLibManager.getInstance().init(app, vnInitConfig());
    }

    /**
     * With every flag false, an isInitialized() of true after init can only come from that init.
     */
    private static void stopComponents() {
        FoundationLibManager.mCommonConfigMap.clear();
        WalletSecureStorage.instance = null;
        LogFacade.sInitialized = SecuritySdkFacade.sInitialized = NetworkFacade.sInitialized = false;
        AmcsFacade.sInitialized = GriverFacade.sInitialized = false;
    }

    @Test
    public void serviceStartedByAFrameworkStartsTheWallet() {
        // Undoes the @Before init so that service.init alone has to start all five components.
        stopComponents();
        FoundationLibServiceImpl service = new FoundationLibServiceImpl();
        service.mMicroAppContext = () -> app;
        InitConfig initConfig = new InitConfig();
        initConfig.walletType = "AlipayVN";
        initConfig.envType = "DEV";
        service.init(initConfig);
        // The config is cached under the wallet type; InitConfig gave no gateway, so the URL
        // compared below comes from the string resource.
        FoundationCommonConfig config = FoundationLibManager.getCommonConfig("AlipayVN");
        assertEquals("DEV", config.envType);
        assertEquals(app.getString(R.string.wallet_gateway_url), config.gatewayUrl);
        assertTrue(new LogFacade().isInitialized() && new SecuritySdkFacade().isInitialized()
                && new NetworkFacade().isInitialized() && new AmcsFacade().isInitialized()
                && new GriverFacade().isInitialized());
    }

    @Test
    public void initStartsComponentsCachesConfigAndAppliesLogStrategy() {
        FoundationCommonConfig config = FoundationLibManager.getCommonConfig("AlipayVN");
        assertEquals(app.getString(R.string.wallet_biz_code), config.bizCode);
        assertEquals(app.getString(R.string.wallet_app_id), config.appId);
        assertEquals("DEV", config.envType);
        assertTrue(new LogFacade().isInitialized());
        assertTrue(new SecuritySdkFacade().isInitialized());
        assertTrue(new NetworkFacade().isInitialized());
        assertTrue(new AmcsFacade().isInitialized());
        assertTrue(new GriverFacade().isInitialized());

        // vnInitConfig returns a new object each call; assertSame shows a second init keeps the
        // cached config rather than replacing it.
        FoundationLibManager.getInstance().init(app, vnInitConfig());
        assertSame(config, FoundationLibManager.getCommonConfig("AlipayVN"));

        // The default strategy collects the instance id into every event.
        ShadowLog.clear();
        WalletLogEvent.newLogger("iaps", "test_event").event();
        // The ACMonitor line written for the event has to contain the instance id.
        assertTrue(lastLog("ACMonitor").contains("instanceId=" + WalletUtils.getInstanceId(app)));
    }

    @Test
    public void libraryConfigGatewayChangeReinitsComponents() {
        String newGateway = "http://127.0.0.1:9600/gateway.do";
        FoundationCommonConfig config = FoundationLibManager.getCommonConfig("AlipayVN");
        // The "iaps" section is changed in place on the ACConfig of this bizCode, which is what
        // the next init reads.
        org.json.JSONObject iaps = ACConfig.getInstance(config.bizCode).getSectionConfig("iaps");
        try {
            iaps.put("library_Config", "{\"rpcGateway\":\"" + newGateway + "\"}");
            ShadowLog.clear();
            // The log is cleared first so only lines from this init are counted below.
            FoundationLibManager.getInstance().init(app, vnInitConfig());
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            // Removed in finally so the changed gateway does not stay in the shared ACConfig, even
            // when init throws.
            iaps.remove("library_Config");
        }
        assertEquals(newGateway, WalletUtils.getCurrentRpcGatewayUrl());
        // Exactly two NetworkFacade lines from the re-init, the last naming the new gateway, show
        // the network component was started again with it.
        assertEquals(2, ShadowLog.getLogsForTag(NetworkFacade.TAG).size());
        assertTrue(lastLog(NetworkFacade.TAG).endsWith("gatewayUrl = " + newGateway));
    }

    @Test
    public void encryptedStorageSavesFetchesDeletesAndClears() {
        WalletEncryptStorageManager storage = WalletEncryptStorageManager.getInstance();
        // The raw preferences file is read directly to see what actually sits on disk.
        SharedPreferences raw = app.getSharedPreferences("wallet_spWalletManagerSecData", Context.MODE_PRIVATE);
        assertTrue(storage.save("open_id", "2088000000000001"));
        // An empty value is stored and fetched as "", which stays distinct from the null a deleted
        // key gives.
        assertTrue(storage.save("isPinSet", ""));
        assertEquals("2088000000000001", storage.fetch("open_id"));
        assertEquals("", storage.fetch("isPinSet"));
        assertNotNull(raw.getString("open_id", null));
        // The stored text differs from the plaintext, so the value is kept encrypted.
        assertNotEquals("2088000000000001", raw.getString("open_id", null));

        // The key is kept per install, so a new storage object reads what the old one wrote.
        WalletSecureStorage.instance = null;
        storage.init(app);
        assertEquals("2088000000000001", storage.fetch("open_id"));

        assertTrue(storage.delete("open_id"));
        // delete removes only that key; clear then removes what is left.
        assertNull(storage.fetch("open_id"));
        storage.clear();
        assertNull(storage.fetch("isPinSet"));
    }

    @Test
    public void encryptContentWithSignedPublicKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keyPair = generator.generateKeyPair();
        String publicKey = Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP);
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keyPair.getPrivate());
        // The signature covers the bytes of the Base64 key text, not the raw key bytes.
        signer.update(publicKey.getBytes());
        String sign = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);

        JSONObject reply = call(cb -> jsapi.wpEncryptContent("246810", publicKey, sign, cb));
        assertTrue(reply.getBooleanValue("success"));
        // Decrypting with the matching private key and PKCS1 padding must give back the original
        // content.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        byte[] plain = cipher.doFinal(Base64.decode(reply.getString("encryptedContent"), Base64.NO_WRAP));
        assertEquals("246810", new String(plain));

        // Without the wallet's common config nothing is encrypted.
        FoundationLibManager.mCommonConfigMap.clear();
        assertEquals("", WalletUtils.encryptContent("246810", publicKey, sign));
    }

    @Test
    public void envDataAndLanguage() {
        FoundationCommonConfig config = FoundationLibManager.getCommonConfig("AlipayVN");
        JSONObject env = call(cb -> jsapi.wpGetEnvData(app, cb));
        assertTrue(env.getBooleanValue("success"));
        assertEquals("DEV", env.getString("env"));
        assertEquals(config.getLocale(), env.getString("locale"));
        assertEquals(WalletUtils.getInstanceId(app), env.getString("instanceId"));
        assertFalse(TextUtils.isEmpty(env.getString("tokenId")));
        assertFalse(TextUtils.isEmpty(env.getString("apdid")));
        assertFalse(TextUtils.isEmpty(env.getString("umidToken")));

        // The config fetched before the call changes too, so setting the language updates the
        // cached config object itself.
        assertTrue(call(cb -> jsapi.wpSetLanguage("vi", cb)).getBooleanValue("success"));
        assertEquals("vi", call(jsapi::wpGetLanguage).getString("language"));
        assertTrue(config.getLocale().startsWith("vi_"));
    }

    @Test
    public void emptyArgumentsGetMinus100() {
        // An empty operation type, empty key and signature, or empty language each get errorCode
        // "-100".
        assertEquals("-100", call(cb -> jsapi.wpRpc("", new JSONObject(), null, cb)).getString("errorCode"));
        assertEquals("-100", call(cb -> jsapi.wpEncryptContent("246810", "", "", cb)).getString("errorCode"));
        assertEquals("-100", call(cb -> jsapi.wpSetLanguage("", cb)).getString("errorCode"));
    }

    /**
     * Wallet type AlipayVN in env DEV with the VN delegate; a new object is built on each call.
     */
    private static FoundationInitConfig vnInitConfig() {
        FoundationInitConfig config = new FoundationInitConfig("AlipayVN", "", "", "DEV");
        config.mWalletDelegate = new AlipayVNFoundationDelegate();
        return config;
    }

    /**
     * Lets a lambda hand the callback to one JSAPICallManager method.
     */
    private interface Action {
        void run(JSAPICallCallback callback);
    }

    /** Runs an action with the Griver-side callback and returns what it replied. */
    private static JSONObject call(Action action) {
        // A one-element array so the lambda can store the reply.
        JSONObject[] reply = new JSONObject[1];
        action.run(new WalletJSAPICallCallback(response -> reply[0] = response));
        // Checked as soon as run returns, so an action that replied later on another thread would
        // fail here.
        assertNotNull(reply[0]);
        return reply[0];
    }

    /**
     * The newest message for the tag; fails when the tag logged nothing.
     */
    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        assertFalse(logs.isEmpty());
        return logs.get(logs.size() - 1).msg;
    }
}
