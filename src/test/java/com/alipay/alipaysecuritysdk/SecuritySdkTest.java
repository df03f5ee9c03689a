/*
 * Robolectric tests of the security SDK helpers, all using the test application as context. They
 * cover: gzip plus Base64 compression, an encrypting preference store next to plain preferences,
 * reading the package's signing certificate and a header built from it, network details that are
 * read only with permissions granted, and the RDS client's zipped page events. The gunzip helper
 * undoes compressToBase64, so results are checked as readable text.
 */
package com.alipay.alipaysecuritysdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Base64;

import com.alipay.alipaysecuritysdk.apdid.face.APSecuritySdk;
import com.alipay.alipaysecuritysdk.common.collector.ApkSigningHeader;
import com.alipay.alipaysecuritysdk.common.collector.NetworkInfoCollector;
import com.alipay.alipaysecuritysdk.common.collector.SignatureUtils;
import com.alipay.alipaysecuritysdk.common.compress.GzipCompressor;
import com.alipay.alipaysecuritysdk.common.storage.PrefsUtils;
import com.alipay.alipaysecuritysdk.common.storage.SecureStore;
import com.alipay.alipaysecuritysdk.rds.v2.face.RDSClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

@RunWith(RobolectricTestRunner.class)
public class SecuritySdkTest {
    // A self-signed EC certificate (CN=wallet-test), standing for the app's signing certificate.
    private static final String CERT = "MIIBRjCB7KADAgECAgkApVYSrHSTcE0wCgYIKoZIzj0EAwIwFjEUMBIGA1UEAxMLd2FsbGV0LXRlc3QwIBcNMjYxMjEzMDE1NTIzWhgPMjEyNjExMTkwMTU1MjNaMBYxFDASBgNVBAMTC3dhbGxldC10ZXN0MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAE9g7H3XmYrL4ALlo42DjEEst094URhwONa2k9CMyH08d+KNh+SFdNUjM22Y0e9fZ2A5gNmBvrGwRD02l90Mr2NKMhMB8wHQYDVR0OBBYEFI8Yww+P0C01imjVBmhZ5fSQLWMRMAoGCCqGSM49BAMCA0kAMEYCIQD0ydXBWrOZ+bnz/2puq3xSFpjMKOoaMyCDyJyPjU94jQIhAOKoB3dhvSfQHnb1zFFZUuioZmf2g+6T8lIgpMA5HSHs";

    /**
     * Robolectric supplies the application context. Preference files and permissions set in one
     * test do not carry over to the next.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void gzipToBase64() throws Exception {
        // Non-ASCII text checks that the text survives the UTF-8 round trip through compression.
        String data = "{\"page\":\"login\",\"value\":\"Đăng nhập\"}";
        assertEquals(data, gunzip(GzipCompressor.compressToBase64(data)));
        // Empty and null input both give an empty string, not a gzip stream of nothing.
        assertEquals("", GzipCompressor.compressToBase64(""));
        assertEquals("", GzipCompressor.compressToBase64(null));
    }

    @Test
    public void secureStoreKeepsValuesEncrypted() {
        SecureStore.saveSecret(context, "sec_test", "token", "abc123");
        assertEquals("abc123", SecureStore.readSecret(context, "sec_test", "token"));
        // The raw preference, read under the same file and key, must differ from the plaintext. So
        // saveSecret does not store the value as given.
        String raw = context.getSharedPreferences("sec_test", Context.MODE_PRIVATE).getString("token", null);
        assertNotEquals("abc123", raw);
        // A null value removes the entry; a missing one reads as null.
        SecureStore.saveSecret(context, "sec_test", "token", null);
        assertNull(SecureStore.readSecret(context, "sec_test", "token"));
        assertNull(SecureStore.readSecret(context, "sec_test", "missing"));
    }

    @Test
    public void prefsUtilsSavesAllAndReadsWithDefault() {
        Map<String, String> values = new HashMap<>();
        values.put("a", "1");
        values.put("b", "2");
        // saveAll writes every entry of the map. Reading a key that was never saved returns the
        // supplied default.
        PrefsUtils.saveAll(context, "prefs_test", values);
        assertEquals("2", PrefsUtils.getString(context, "prefs_test", "b", "none"));
        assertEquals("none", PrefsUtils.getString(context, "prefs_test", "c", "none"));
    }

    @Test
    public void signatureAndHeaderOfOwnPackage() throws Exception {
        byte[] der = Base64.decode(CERT, Base64.NO_WRAP);
        String pkg = context.getPackageName();
        // The shadow package manager is given this certificate as the own package's signature, so
        // the SDK reads known bytes.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(pkg).signatures =
                new Signature[]{new Signature(der)};

        // getSignature returns the certificate's DER bytes unchanged. getPublicKey returns the
        // encoded public key that an X.509 parse of those bytes yields.
        assertArrayEquals(der, SignatureUtils.getSignature(context, pkg));
        assertArrayEquals(CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der))
                .getPublicKey().getEncoded(), SignatureUtils.getPublicKey(context, pkg));
        // For a package that is not installed, the signature is null instead of an exception.
        assertNull(SignatureUtils.getSignature(context, "com.example.absent"));

        // Expected header layout, all ints little-endian: 1, the hash length, the SHA-1 hash of
        // the certificate, the package-name length, the name bytes, then the argument 7. The 16
        // counts the four ints. A 5-byte name gives 16 + 20 + 5 = 41 bytes.
        byte[] hash = MessageDigest.getInstance("SHA-1").digest(der);
        byte[] name = pkg.getBytes();
        ByteBuffer expected = ByteBuffer.allocate(16 + hash.length + name.length).order(ByteOrder.LITTLE_ENDIAN);
        expected.putInt(1).putInt(hash.length).put(hash).putInt(name.length).put(name).putInt(7);
        assertArrayEquals(expected.array(), ApkSigningHeader.getHeader(context, 7));
    }

    @Test
    public void networkInfoCollectorReadsWifi() {
        // The wifi network is registered as connected, so the collector has state to report once
        // it may read it.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID("home");
        shadowOf(wifiInfo).setBSSID("02:00:00:00:00:01");
        shadowOf(wifiInfo).setRssi(-50);
        shadowOf(wifiManager).setConnectionInfo(wifiInfo);

        // Without the permissions nothing is read.
        assertNull(NetworkInfoCollector.collect(context).connected);
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE);
        NetworkInfoCollector info = NetworkInfoCollector.collect(context);
        // Every field is reported as a string: connection state as "true", signal strength as
        // "-50".
        assertEquals("true", info.connected);
        assertEquals("02:00:00:00:00:01", info.bssid);
        // The SSID is expected as URL-safe Base64 of getSSID's bytes. Without NO_WRAP, the
        // encoder's trailing newline is part of the expected value.
        assertEquals(Base64.encodeToString(wifiInfo.getSSID().getBytes(), Base64.URL_SAFE), info.ssid);
        assertEquals("-50", info.rssi);
    }

    @Test
    public void rdsClientZipsPageEvents() throws Exception {
        // init comes before any client call, as the SDK's setup.
        RDSClient.init(context);
        RDSClient client = new RDSClient();
        client.onPage(context, Collections.singletonMap("pageName", "login"), false);
        client.onControlClick("login", "next");
        client.onKeyDown("login", "phone", "0912");
        client.onLostFocus("login", "phone", false);
        client.onTouchScreen("login", "next", 10.5, 20.0);

        // The zipped JSON holds the events in call order, the page's init map, and the device's
        // apdid, which must match the SDK's token. A second page end yields no events, so each end
        // empties the list.
        JSONObject data = new JSONObject(gunzip(client.onPageEndAndZip(context, "")));
        JSONArray events = data.getJSONArray("events");
        // Five recording calls give five events, whose types match the calls in order.
        String[] types = {"page", "click", "key", "focus", "touch"};
        assertEquals(types.length, events.length());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], events.getJSONObject(i).getString("type"));
        }
        // The key event at index 2 keeps the typed value as entered.
        assertEquals("0912", events.getJSONObject(2).getString("value"));
        assertEquals("login", data.getJSONObject("page").getJSONObject("init").getString("pageName"));
        assertEquals(APSecuritySdk.getInstance(context).getTokenResult().apdid,
                data.getJSONObject("device").getString("apdid"));
        // The next page end starts from no events.
        assertEquals(0, new JSONObject(gunzip(client.onPageEndAndZip(context, ""))).getJSONArray("events").length());
    }

    /**
     * Reverses compressToBase64: NO_WRAP Base64 decode, gzip inflate, then UTF-8 decode.
     */
    private static String gunzip(String base64) throws Exception {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(base64, Base64.NO_WRAP)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Reads in 1024-byte chunks until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
