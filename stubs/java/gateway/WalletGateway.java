/*
 * Replacement for the wallet gateway server (a server that can't be had here): a plain Java HTTP server
 * on loopback that answers the operation types the wallet's RPC facades name, keeping users, storage
 * tokens, verifications, sessions and RSA keys in memory.
 *
 * It reads what RPCProxyHost sends: a POST with header "Operation-Type" and the JSON array of the call's
 * arguments as body; it answers the result object as JSON with header "Result-Status" 1000, or a
 * gateway status (2000: no login session, 3000: unknown operation, 3001: unreadable request) with "Memo".
 * The session is the cookie ALIPAYINTLJWPSESSIONID (alipayUserId names the user).
 * The trust-login credential (signParams of alipay.wp.login.route) is read as "mobileNo=..[&countryCode=..]".
 * A phone is the same with or without its national leading 0, as the login pages accept both.
 * setAccountState gives a phone's account a state (unavailable, migrating, migrated) that the consult
 * operations answer.
 * Passwords and PINs come as Base64 RSA/ECB/PKCS1 of salt + secret, under a key pair this server handed
 * out (register route: publicKeyInfo.uid; PIN consult: kept with the session).
 *
 * Run alone: java -cp target/classes:fastjson-1.2.83.jar gateway.WalletGateway [port] (default 9527).
 */
package gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.IOUtils;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

public class WalletGateway {
    public static final int DEFAULT_PORT = 9527;

    static final int STATUS_OK = 1000;
    static final int STATUS_NO_SESSION = 2000;
    static final int STATUS_UNKNOWN_OPERATION = 3000;
    static final int STATUS_BAD_REQUEST = 3001;

    /** The error code the client shows its "storage token expired" dialog for. */
    static final String TOKEN_INVALID = "AE15115116002021";
    static final String PARAM_ILLEGAL = "PARAM_ILLEGAL";
    static final String USER_NOT_EXIST = "USER_NOT_EXIST";
    static final String USER_EXIST = "USER_EXIST";
    static final String VERIFY_ID_INVALID = "VERIFY_ID_INVALID";
    static final String OTP_INVALID = "OTP_INVALID";
    static final String PASSWORD_INVALID = "PASSWORD_INVALID";
    static final String PIN_INVALID = "PIN_INVALID";
    static final String PIN_EXIST = "PIN_EXIST";

    static final String SESSION_COOKIE = "ALIPAYINTLJWPSESSIONID";
    static final String USER_COOKIE = "alipayUserId";

    private static final String RDS = "alipay.wp.verify.rds.verify";
    private static final String CONSULT = "alipay.wp.register.consult";
    private static final String INIT = "alipay.wp.verify.init";
    private static final String REDIRECT = "alipays://walletplatform/startapp?";
    /** The wallet's country, which the login pages also assume. */
    private static final String DEFAULT_COUNTRY = "84";
    private static final Pattern BREAK_IF_EQUAL = Pattern.compile("breakIfEqual\\(\\s*(\\w+)\\s*,\\s*(\\w+)\\s*\\)");

    private static final class User {
        String openId, walletId, countryCode, phone, email, passwordSalt, passwordHash, pinSalt, pinHash;
    }

    /** A state set with setAccountState: the consult status it answers, and where a migrated user went. */
    private static final class AccountState {
        String consultStatus, migrationUrl;
    }

    private static final class Verification {
        String phoneKey, bizId;
        boolean used;
    }

    private static final class Key {
        KeyPair pair;
        String uid, salt, publicKey, signature;
    }

    private static final class Otp {
        String phoneKey, otpToken, uid;
        boolean used;
    }

    private static final class Session {
        String openId, clientKey, pinKeyUid;
        /** The user logged in elsewhere after this session began. */
        boolean kicked;
    }

    /** One request: its session cookie and the cookies to set in the answer. */
    private static final class Call {
        String sessionId;
        final List<String> setCookies = new ArrayList<>();
    }

    private static final class GatewayStatus extends Exception {
        final int status;

        GatewayStatus(int status, String memo) {
            super(memo);
            this.status = status;
        }
    }

    private final SecureRandom mRandom = new SecureRandom();
    private final Map<String, User> mUsers = new HashMap<>();
    private final Map<String, User> mUsersByOpenId = new HashMap<>();
    private final Map<String, AccountState> mAccountStates = new HashMap<>();
    /** Storage token to the phone key it was issued for (null: no phone known yet). */
    private final Map<String, String> mStorageTokens = new HashMap<>();
    private final Map<String, Verification> mVerifications = new HashMap<>();
    private final Map<String, Key> mKeys = new HashMap<>();
    private final Map<String, Otp> mOtps = new HashMap<>();
    private final Map<String, Session> mSessions = new HashMap<>();
    private final KeyPair mSigningKey;
    private final HttpServer mServer;
    private final ExecutorService mExecutor;

    private WalletGateway(int port) throws IOException, GeneralSecurityException {
        mSigningKey = newKeyPair();
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mExecutor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "WalletGateway");
            thread.setDaemon(true);
            return thread;
        });
        mServer.setExecutor(mExecutor);
        mServer.start();
    }

    /** Starts a gateway on loopback; port 0 takes a free port. */
    public static WalletGateway start(int port) throws IOException, GeneralSecurityException {
        return new WalletGateway(port);
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /**
     * Sets the state of the phone's account, which the register consult and register route answer
     * instead of the phone's registration: "UNAVAILABLE_LOGINID", "USER_MIGRATING", or "USER_MIGRATION"
     * with the migrationUrl the user moved to. A null consultStatus clears it.
     */
    public synchronized void setAccountState(String countryCode, String phone, String consultStatus,
                                             String migrationUrl) {
        String phoneKey = phoneKey(countryCode, phone);
        if (consultStatus == null) {
            mAccountStates.remove(phoneKey);
            return;
        }
        AccountState state = new AccountState();
        state.consultStatus = consultStatus;
        state.migrationUrl = migrationUrl;
        mAccountStates.put(phoneKey, state);
    }

    public static void main(String[] args) throws Exception {
        WalletGateway gateway = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Wallet gateway on http://127.0.0.1:" + gateway.getPort() + "/gateway.do");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Call call = new Call();
        int status = STATUS_OK;
        String memo = null;
        String body = "{}";
        try {
            String operationType = exchange.getRequestHeaders().getFirst("Operation-Type");
            JSONObject request = firstArgument(IOUtils.readAll(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)));
            call.sessionId = cookie(exchange.getRequestHeaders(), SESSION_COOKIE);
            synchronized (this) {
                body = answer(String.valueOf(operationType), request, call).toJSONString();
            }
        } catch (GatewayStatus e) {
            status = e.status;
            memo = e.getMessage();
        } catch (JSONException | ClassCastException e) {
            status = STATUS_BAD_REQUEST;
            memo = "unreadable request: " + e.getMessage();
        }
        Headers headers = exchange.getResponseHeaders();
        headers.set("Content-Type", "application/json; charset=UTF-8");
        headers.set("Result-Status", String.valueOf(status));
        if (memo != null) {
            headers.set("Memo", memo.replaceAll("[\\r\\n]", " "));
        }
        for (String setCookie : call.setCookies) {
            headers.add("Set-Cookie", setCookie);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String operationType, JSONObject request, Call call) throws GatewayStatus {
        switch (operationType) {
            case "alipay.wp.login.route":
                return loginRoute(request, call);
            case "alipay.wp.aggregate.call.rdsninitverifyconsult":
                return aggregate(request, call, RDS, CONSULT, INIT);
            case "alipay.wp.aggregate.rdsninitverify":
                return aggregate(request, call, RDS, INIT);
            case RDS:
                return ok();
            case CONSULT:
                return registerConsult(request);
            case INIT:
                return verifyInit(request);
            case "alipay.wp.login.verifylogin":
                return verifyLogin(request, call);
            case "alipay.wp.login.binduserlogin":
                return bindUserLogin(request, call);
            case "alipay.wp.register.route":
                return registerRoute(request);
            case "alipay.wp.register.registeruser":
                return registerUser(request, call);
            case "alipay.wp.login.normallogin":
                return normalLogin(request, call);
            case "alipay.wp.user.querywalletstatus":
                return queryWalletStatus(request, call);
            case "alipay.wp.paypassword.consult":
                return payPasswordConsult(request, call);
            case "alipay.wp.paypassword.create":
                return payPasswordCreate(request, call);
            case "alipay.wp.login.logout":
                return logout(call);
            case "alipay.wp.login.querykickprompt":
                Session session = mSessions.get(call.sessionId);
                return ok().fluentPut("kickOutLogin", session != null && session.kicked);
            default:
                throw new GatewayStatus(STATUS_UNKNOWN_OPERATION, "unknown operation type " + operationType);
        }
    }

    /** Runs the sub-operations in order; a rule "breakIfEqual(field, value)" stops after a match. */
    private JSONObject aggregate(JSONObject request, Call call, String... operations) throws GatewayStatus {
        JSONObject parameters = request.getJSONObject("parameters");
        JSONObject rules = request.getJSONObject("rules");
        JSONObject attributes = new JSONObject();
        for (String operation : operations) {
            JSONObject subRequest = parameters == null ? null : parameters.getJSONObject(operation);
            if (subRequest == null) {
                return fail(PARAM_ILLEGAL, "no parameters for " + operation);
            }
            JSONObject subResult = answer(operation, subRequest, call);
            attributes.put(operation, subResult);
            String rule = rules == null ? null : rules.getString(operation);
            if (rule != null) {
                Matcher matcher = BREAK_IF_EQUAL.matcher(rule.trim());
                if (!matcher.matches()) {
                    return fail(PARAM_ILLEGAL, "unknown rule " + rule);
                }
                if (matcher.group(2).equals(String.valueOf(subResult.get(matcher.group(1))))) {
                    break;
                }
            }
        }
        return ok().fluentPut("attributes", attributes);
    }

    private JSONObject loginRoute(JSONObject request, Call call) {
        String signParams = request.getString("signParams");
        if (isEmpty(signParams)) {
            return fail(PARAM_ILLEGAL, "signParams is empty");
        }
        Map<String, String> credential = parseQuery(signParams);
        String phone = credential.get("mobileNo");
        String country = credential.containsKey("countryCode") ? credential.get("countryCode") : DEFAULT_COUNTRY;
        Session session = mSessions.get(call.sessionId);
        User sessionUser = session == null ? null : mUsersByOpenId.get(session.openId);
        JSONObject result = ok();
        if (sessionUser != null && !session.kicked
                && (isEmpty(phone) || phoneKey(sessionUser).equals(phoneKey(country, phone)))) {
            return result.fluentPut("openId", sessionUser.openId).fluentPut("walletId", sessionUser.walletId)
                    .fluentPut("clientKey", session.clientKey).fluentPut("redirectUrl", REDIRECT + "page=logined");
        }
        boolean kicked = sessionUser != null && session.kicked;
        if (isEmpty(phone) && kicked) {
            phone = sessionUser.phone;
            country = sessionUser.countryCode;
        }
        String phoneKey = isEmpty(phone) ? null : phoneKey(country, phone);
        result.put("storageToken", issueStorageToken(phoneKey));
        String query;
        if (phoneKey == null) {
            query = "page=register";
        } else if (mUsers.containsKey(phoneKey)) {
            query = "page=login&mobileNo=" + phone
                    + (kicked && phoneKey.equals(phoneKey(sessionUser)) ? "&kickOutLogin=true" : "");
        } else {
            query = "page=register&mobileNo=" + phone;
        }
        return result.fluentPut("redirectUrl", REDIRECT + query);
    }

    private JSONObject registerConsult(JSONObject request) {
        String phone = request.getString("registerTargetId");
        if (isEmpty(phone)) {
            return fail(PARAM_ILLEGAL, "registerTargetId is empty");
        }
        String phoneKey = phoneKey(request.getString("registerTargetIdCountryCode"), phone);
        User user = mUsers.get(phoneKey);
        return consult(phoneKey, user).fluentPut("storageToken", issueStorageToken(phoneKey))
                .fluentPut("openId", user == null ? null : user.openId);
    }

    private JSONObject verifyInit(JSONObject request) {
        String principal = request.getString("userPrincipalId");
        String sceneId = request.getString("sceneId");
        if (isEmpty(principal) || isEmpty(sceneId)) {
            return fail(PARAM_ILLEGAL, "userPrincipalId or sceneId is empty");
        }
        Verification verification = new Verification();
        verification.phoneKey = phoneKey(request.getString("userMobileCountryCode"), principal);
        verification.bizId = randomId();
        String verifyId = randomId();
        mVerifications.put(verifyId, verification);
        return ok().fluentPut("verifyId", verifyId).fluentPut("bizId", verification.bizId)
                .fluentPut("sceneId", sceneId);
    }

    private JSONObject verifyLogin(JSONObject request, Call call) {
        String phone = request.getString("loginId");
        if (isEmpty(phone)) {
            return fail(PARAM_ILLEGAL, "loginId is empty");
        }
        String phoneKey = phoneKey(request.getString("loginIdCountry"), phone);
        JSONObject error = checkStorageToken(request.getString("storageToken"), phoneKey);
        User user = mUsers.get(phoneKey);
        if (error == null && user == null) {
            error = fail(USER_NOT_EXIST, "no user with this phone");
        }
        if (error == null) {
            error = takeVerification(request.getJSONObject("authorityInfo"), phoneKey);
        }
        if (error != null) {
            return error;
        }
        startSession(user, call);
        return ok().fluentPut("status", "SUCCESS").fluentPut("openId", user.openId);
    }

    private JSONObject bindUserLogin(JSONObject request, Call call) {
        String token = request.getString("storageToken");
        String phoneKey = isEmpty(token) ? null : mStorageTokens.get(token);
        if (phoneKey == null) {
            return fail(TOKEN_INVALID, "storage token names no phone");
        }
        User user = mUsers.get(phoneKey);
        JSONObject error = user == null ? fail(USER_NOT_EXIST, "no user with this phone")
                : takeVerification(request.getJSONObject("authorityInfo"), phoneKey);
        if (error != null) {
            return error;
        }
        Session session = startSession(user, call);
        return ok().fluentPut("openId", user.openId).fluentPut("clientKey", session.clientKey);
    }

    private JSONObject registerRoute(JSONObject request) {
        String phone = request.getString("registerTargetId");
        if (isEmpty(phone) || !"MOBILE".equals(request.getString("registerTargetType"))) {
            return fail(PARAM_ILLEGAL, "registerTargetId is empty or not a mobile number");
        }
        String phoneKey = phoneKey(request.getString("registerTargetIdCountryCode"), phone);
        String token = request.getString("storageToken");
        JSONObject error = checkStorageToken(token, phoneKey);
        if (error == null) {
            JSONObject authorityInfo = new JSONObject().fluentPut("verifyId", request.getString("verifyId"))
                    .fluentPut("verifyBizId", request.getString("bizId"));
            error = takeVerification(authorityInfo, phoneKey);
        }
        if (error != null) {
            return error;
        }
        User user = mUsers.get(phoneKey);
        Key key = newKey();
        Otp otp = new Otp();
        otp.phoneKey = phoneKey;
        otp.otpToken = randomId();
        otp.uid = key.uid;
        String otpRequestId = randomId();
        mOtps.put(otpRequestId, otp);
        return consult(phoneKey, user).fluentPut("publicKeyInfo", publicKeyInfo(key).fluentPut("uid", key.uid))
                .fluentPut("otpRequestId", otpRequestId).fluentPut("otpToken", otp.otpToken)
                .fluentPut("storageToken", isEmpty(token) ? issueStorageToken(phoneKey) : token)
                .fluentPut("openId", user == null ? null : user.openId);
    }

    private JSONObject registerUser(JSONObject request, Call call) {
        String phone = request.getString("registerTargetId");
        String country = request.getString("registerTargetIdCountryCode");
        if (isEmpty(phone)) {
            return fail(PARAM_ILLEGAL, "registerTargetId is empty");
        }
        String phoneKey = phoneKey(country, phone);
        JSONObject error = checkStorageToken(request.getString("storageToken"), phoneKey);
        if (error != null) {
            return error;
        }
        Otp otp = mOtps.get(request.getString("otpRequestId"));
        if (otp == null || otp.used || !otp.phoneKey.equals(phoneKey)
                || !otp.otpToken.equals(request.getString("otpToken")) || !otp.uid.equals(request.getString("uid"))) {
            return fail(OTP_INVALID, "otpRequestId, otpToken and uid are not those of this phone's register route");
        }
        if (mUsers.containsKey(phoneKey)) {
            return fail(USER_EXIST, "this phone is registered");
        }
        String password = decryptSalted(mKeys.get(otp.uid), request.getString("encryptedPayPassword"));
        if (isEmpty(password)) {
            return fail(PASSWORD_INVALID, "the password can't be read with the key of uid");
        }
        otp.used = true;
        User user = new User();
        user.openId = randomDigits(16);
        user.walletId = randomId();
        user.countryCode = country;
        user.phone = phone;
        user.email = request.getString("email");
        user.passwordSalt = randomId();
        user.passwordHash = hash(user.passwordSalt, password);
        mUsers.put(phoneKey, user);
        mUsersByOpenId.put(user.openId, user);
        startSession(user, call);
        return ok().fluentPut("openId", user.openId).fluentPut("registerStatus", "REGISTER_LOGIN_SUCCESS");
    }

    private JSONObject normalLogin(JSONObject request, Call call) {
        JSONObject mobileNoInfo = request.getJSONObject("mobileNoInfo");
        String phone = mobileNoInfo == null ? null : mobileNoInfo.getString("phoneNo");
        if (isEmpty(phone)) {
            return fail(PARAM_ILLEGAL, "mobileNoInfo.phoneNo is empty");
        }
        User user = mUsers.get(phoneKey(mobileNoInfo.getString("countryCode"), phone));
        if (user == null) {
            return fail(USER_NOT_EXIST, "no user with this phone");
        }
        String password = decryptSalted(mKeys.get(request.getString("passwordUid")),
                request.getString("encryptedLoginPassword"));
        if (password == null || !hash(user.passwordSalt, password).equals(user.passwordHash)) {
            return fail(PASSWORD_INVALID, "wrong login password");
        }
        startSession(user, call);
        return ok().fluentPut("openId", user.openId);
    }

    private JSONObject queryWalletStatus(JSONObject request, Call call) throws GatewayStatus {
        User user = sessionUser(call);
        String mobileNo = request.getString("mobileNo");
        if (!phoneKey(user).equals(phoneKey(user.countryCode, mobileNo))) {
            return fail(PARAM_ILLEGAL, "mobileNo is not the phone of the session's user");
        }
        JSONObject error = checkStorageToken(request.getString("storageToken"), phoneKey(user));
        if (error != null) {
            return error;
        }
        return ok().fluentPut("walletStatus", user.pinHash == null ? "Q_USER_BOUND_NO_PIN" : "FINAL_STATUS");
    }

    private JSONObject payPasswordConsult(JSONObject request, Call call) throws GatewayStatus {
        User user = sessionUser(call);
        if (!"SET_PAYMENT_PASSWORD".equals(request.getString("bizScene"))) {
            return fail(PARAM_ILLEGAL, "bizScene is not SET_PAYMENT_PASSWORD");
        }
        if (user.pinHash != null) {
            return fail(PIN_EXIST, "the payment password is set already");
        }
        Key key = newKey();
        mSessions.get(call.sessionId).pinKeyUid = key.uid;
        return ok().fluentPut("consultInfo", publicKeyInfo(key).fluentPut("riskResult", "ACCEPT"));
    }

    private JSONObject payPasswordCreate(JSONObject request, Call call) throws GatewayStatus {
        User user = sessionUser(call);
        Session session = mSessions.get(call.sessionId);
        String pin = session.pinKeyUid == null ? null
                : decryptSalted(mKeys.get(session.pinKeyUid), request.getString("encryptedPayPassword"));
        if (pin == null || !pin.matches("\\d+")) {
            return fail(PIN_INVALID, "the payment password can't be read with this session's key, or is not digits");
        }
        user.pinSalt = randomId();
        user.pinHash = hash(user.pinSalt, pin);
        session.pinKeyUid = null;
        return ok();
    }

    private JSONObject logout(Call call) {
        if (call.sessionId != null) {
            mSessions.remove(call.sessionId);
        }
        String expired = "=; Expires=Thu, 01 Jan 1970 00:00:00 GMT; Path=/";
        call.setCookies.add(SESSION_COOKIE + expired);
        call.setCookies.add(USER_COOKIE + expired);
        return ok();
    }

    private Session startSession(User user, Call call) {
        if (call.sessionId != null) {
            mSessions.remove(call.sessionId);
        }
        for (Session other : mSessions.values()) {
            if (other.openId.equals(user.openId)) {
                other.kicked = true;
            }
        }
        Session session = new Session();
        session.openId = user.openId;
        session.clientKey = randomId();
        String sessionId = randomId();
        mSessions.put(sessionId, session);
        call.setCookies.add(SESSION_COOKIE + "=" + sessionId + "; Path=/");
        call.setCookies.add(USER_COOKIE + "=" + user.openId + "; Path=/");
        return session;
    }

    /** The user of the call's session; without a live one the gateway answers status 2000. */
    private User sessionUser(Call call) throws GatewayStatus {
        Session session = mSessions.get(call.sessionId);
        if (session == null || session.kicked) {
            throw new GatewayStatus(STATUS_NO_SESSION, "no login session");
        }
        return mUsersByOpenId.get(session.openId);
    }

    /** An empty token passes; one this gateway did not issue, or issued for another phone, does not. */
    private JSONObject checkStorageToken(String token, String phoneKey) {
        if (isEmpty(token)) {
            return null;
        }
        if (!mStorageTokens.containsKey(token)) {
            return fail(TOKEN_INVALID, "unknown storage token");
        }
        String tokenPhoneKey = mStorageTokens.get(token);
        if (tokenPhoneKey != null && !tokenPhoneKey.equals(phoneKey)) {
            return fail(TOKEN_INVALID, "the storage token is another phone's");
        }
        return null;
    }

    /** Uses up the verification named by authorityInfo if it was issued for this phone. */
    private JSONObject takeVerification(JSONObject authorityInfo, String phoneKey) {
        String verifyId = authorityInfo == null ? null : authorityInfo.getString("verifyId");
        Verification verification = isEmpty(verifyId) ? null : mVerifications.get(verifyId);
        if (verification == null || verification.used || !verification.phoneKey.equals(phoneKey)
                || !verification.bizId.equals(authorityInfo.getString("verifyBizId"))) {
            return fail(VERIFY_ID_INVALID, "verifyId was not issued for this phone and bizId, or is used");
        }
        verification.used = true;
        return null;
    }

    private String issueStorageToken(String phoneKey) {
        String token = randomId();
        mStorageTokens.put(token, phoneKey);
        return token;
    }

    /** A consult answer: the phone's account state if one is set, else what its registration says. */
    private JSONObject consult(String phoneKey, User user) {
        AccountState state = mAccountStates.get(phoneKey);
        String status = state != null ? state.consultStatus : user == null ? "AVAILABLE_LOGINID"
                : user.pinHash == null ? "USER_INFO_EXIST" : "USER_BALANCE_PAYPASSWORD_EXIST";
        return ok().fluentPut("registerConsultInfo", new JSONObject().fluentPut("registerConsultStatus", status))
                .fluentPut("migrationUrl", state == null ? null : state.migrationUrl);
    }

    private static JSONObject publicKeyInfo(Key key) {
        return new JSONObject().fluentPut("salt", key.salt).fluentPut("publicKey", key.publicKey)
                .fluentPut("signature", key.signature);
    }

    /** A new RSA-2048 pair with a salt; its public key is signed with this gateway's own key. */
    private Key newKey() {
        try {
            Key key = new Key();
            key.pair = newKeyPair();
            key.uid = randomId();
            key.salt = randomId();
            key.publicKey = Base64.getEncoder().encodeToString(key.pair.getPublic().getEncoded());
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(mSigningKey.getPrivate());
            signature.update(key.publicKey.getBytes(StandardCharsets.UTF_8));
            key.signature = Base64.getEncoder().encodeToString(signature.sign());
            mKeys.put(key.uid, key);
            return key;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static KeyPair newKeyPair() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /** The secret inside salt + secret, or null when it was not made with key. */
    private static String decryptSalted(Key key, String cipherText) {
        if (key == null || isEmpty(cipherText)) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key.pair.getPrivate());
            String plain = new String(cipher.doFinal(Base64.getDecoder().decode(cipherText)), StandardCharsets.UTF_8);
            return plain.startsWith(key.salt) ? plain.substring(key.salt.length()) : null;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static String hash(String salt, String secret) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((salt + secret).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomId() {
        byte[] bytes = new byte[16];
        mRandom.nextBytes(bytes);
        StringBuilder id = new StringBuilder();
        for (byte b : bytes) {
            id.append(String.format("%02x", b));
        }
        return id.toString();
    }

    private String randomDigits(int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) {
            digits.append(mRandom.nextInt(10));
        }
        return digits.toString();
    }

    private static String phoneKey(String countryCode, String phone) {
        return countryCode + ":" + (phone != null && phone.startsWith("0") ? phone.substring(1) : phone);
    }

    private static String phoneKey(User user) {
        return phoneKey(user.countryCode, user.phone);
    }

    private static JSONObject ok() {
        return new JSONObject().fluentPut("success", true);
    }

    private static JSONObject fail(String errorCode, String errorMessage) {
        return new JSONObject().fluentPut("success", false).fluentPut("errorCode", errorCode)
                .fluentPut("errorMessage", errorMessage);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** The call's first argument; an empty body stands for no arguments. */
    private static JSONObject firstArgument(String body) {
        if (body.trim().isEmpty()) {
            return new JSONObject();
        }
        JSONArray args = JSON.parseArray(body);
        return args.isEmpty() ? new JSONObject() : args.getJSONObject(0);
    }

    private static String cookie(Headers headers, String name) {
        List<String> cookieHeaders = headers.get("Cookie");
        if (cookieHeaders != null) {
            for (String header : cookieHeaders) {
                for (String pair : header.split(";")) {
                    String[] nameValue = pair.trim().split("=", 2);
                    if (nameValue.length == 2 && nameValue[0].equals(name) && !nameValue[1].isEmpty()) {
                        return nameValue[1];
                    }
                }
            }
        }
        return null;
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> values = new HashMap<>();
        for (String pair : query.split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                try {
                    values.put(nameValue[0], URLDecoder.decode(nameValue[1], "UTF-8"));
                } catch (IOException | IllegalArgumentException e) {
                    values.put(nameValue[0], nameValue[1]);
                }
            }
        }
        return values;
    }
}
