/*
 * Runs wallet account operations (register, login, logout, wallet status and pay password) as
 * named processor chains on a background task, and hands each result to a caller's callback. Each
 * public operation creates a fresh result and context of matching types and passes them, with the
 * request, to the shared execute step. That step lazily builds the processor reader and callback
 * manager and registers the callback under a request code. It then reads the processor list for
 * the "account" business and the operation name, attaches any given RPC interceptors, runs the
 * list through the process template, and sends the result back under that code. Local logout drops
 * stored account info and the session cookies for each gateway URL.
 */
package com.iap.wallet.account.biz;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.iap.ac.android.common.log.ACLog;
import com.iap.ac.android.common.task.async.IAPAsyncTask;
import com.iap.ac.android.rpccommon.model.facade.request.BaseServiceRequest;
import com.iap.ac.android.rpccommon.model.facade.result.BaseServiceResult;
import com.iap.wallet.account.biz.callback.BaseCallback;
import com.iap.wallet.account.biz.callback.LoginCallback;
import com.iap.wallet.account.biz.callback.LoginRouteCallback;
import com.iap.wallet.account.biz.callback.LogoutCallback;
import com.iap.wallet.account.biz.callback.NormalLoginCallback;
import com.iap.wallet.account.biz.callback.PayPasswordConsultCallback;
import com.iap.wallet.account.biz.callback.PayPasswordSetCallback;
import com.iap.wallet.account.biz.callback.QueryWalletStatusCallback;
import com.iap.wallet.account.biz.callback.RegisterCallback;
import com.iap.wallet.account.biz.callback.RegisterRouteCallback;
import com.iap.wallet.account.biz.context.LoginContext;
import com.iap.wallet.account.biz.context.LoginRouteContext;
import com.iap.wallet.account.biz.context.LogoutContext;
import com.iap.wallet.account.biz.context.NormalLoginContext;
import com.iap.wallet.account.biz.context.PayPasswordConsultContext;
import com.iap.wallet.account.biz.context.PayPasswordSetContext;
import com.iap.wallet.account.biz.context.QueryWalletStatusContext;
import com.iap.wallet.account.biz.context.RegisterContext;
import com.iap.wallet.account.biz.context.RegisterRouteContext;
import com.iap.wallet.account.biz.model.AccountInfo;
import com.iap.wallet.account.biz.processor.RpcProcessor;
import com.iap.wallet.account.biz.request.LoginRequest;
import com.iap.wallet.account.biz.request.LoginRouteRequest;
import com.iap.wallet.account.biz.request.LogoutRequest;
import com.iap.wallet.account.biz.request.NormalLoginRequest;
import com.iap.wallet.account.biz.request.PayPasswordConsultRequest;
import com.iap.wallet.account.biz.request.PayPasswordSetRequest;
import com.iap.wallet.account.biz.request.QueryWalletStatusRequest;
import com.iap.wallet.account.biz.request.RegisterRequest;
import com.iap.wallet.account.biz.request.RegisterRouteRequest;
import com.iap.wallet.account.biz.result.LoginResult;
import com.iap.wallet.account.biz.result.LoginRouteResult;
import com.iap.wallet.account.biz.result.LogoutResult;
import com.iap.wallet.account.biz.result.NormalLoginResult;
import com.iap.wallet.account.biz.result.PayPasswordConsultResult;
import com.iap.wallet.account.biz.result.PayPasswordSetResult;
import com.iap.wallet.account.biz.result.QueryWalletStatusResult;
import com.iap.wallet.account.biz.result.RegisterResult;
import com.iap.wallet.account.biz.result.RegisterRouteResult;
import com.iap.wallet.account.biz.util.AccountInfoManager;
import com.iap.wallet.account.biz.util.AccountUtil;
import com.iap.wallet.account.biz.util.CallbackManager;
import com.iap.wallet.account.biz.util.CookieUtil;
import com.iap.wallet.foundationlib.core.common.utils.WalletUtils;
import com.iap.wallet.processor.Processor;
import com.iap.wallet.processor.context.ProcessContext;
import com.iap.wallet.processor.reader.ProcessorReader;
import com.iap.wallet.processor.template.ProcessTemplateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One process-wide instance, reached through getInstance; mProcessorReader and mCallbackManager
 * stay null until the first operation calls init with a Context.
 */
public class WalletAccountManager {

    public static final String TAG = AccountUtil.tag("WalletAccountManager");

    /**
     * Business key for readProcessor; each operation constant below is the second key, so "login"
     * selects the processor list run by login().
     */
    public static final String PROCESSOR_BUSINESS_ACCOUNT = "account";

    public static final String REGISTER = "register";

    public static final String REGISTER_ROUTE = "registerRoute";

    public static final String LOGIN = "login";

    public static final String LOGIN_ROUTE = "loginRoute";

    public static final String LOGOUT = "logout";

    public static final String NORMAL_LOGIN = "normalLogin";

    public static final String QUERY_WALLET_STATUS = "queryWalletStatus";

    public static final String SET_PAY_PASSWORD = "setPayPassword";

    public static final String CONSULT_PAY_PASSWORD = "consultPayPassword";

    /**
     * Flipped to true only inside the synchronized init, after both helpers exist, so later calls
     * skip rebuilding them.
     */
    public boolean mIsInit;

    public ProcessorReader mProcessorReader;

    public CallbackManager mCallbackManager;

    private WalletAccountManager() {
    }

    /**
     * Holder idiom: the JVM builds the instance the first time getInstance touches this class, so
     * creation is lazy and happens once without explicit locking.
     */
    public static class InstanceHolder {

        public static final WalletAccountManager instance = new WalletAccountManager();

    }

    public static WalletAccountManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Synchronized so that two threads making the first call at once still create one reader and
     * one callback manager. It lives here rather than in the constructor because ProcessorReader
     * needs a Context.
     */
    private synchronized void init(@NonNull Context context) {
        if (mIsInit) {
            return;
        }
        mProcessorReader = new ProcessorReader(context);
        mCallbackManager = new CallbackManager();
        mIsInit = true;
    }

    /**
     * 本地退出登录，如只需要在本地清除登录和用户信息时使用此方法，无需进行网关调用
     */
    public void logout(@NonNull Context context) {
        ACLog.d(TAG, "Log out, clear local user info and cookie");
        // Clears the in-memory account info first, then the cookies that carry the login session.
        AccountInfoManager.getInstance().clear();
        clearLoginSession(context);
    }

    /**
     * 清除登录相关cookie
     */
    public void clearLoginSession(@NonNull Context context) {
        ACLog.d(TAG, "Clear login session info in cookie");
        // A null URL list clears nothing; otherwise every gateway URL loses both its session id
        // cookie and its user id cookie.
        ArrayList<String> urlList = WalletUtils.getRpcGatewayUrlList();
        if (urlList != null) {
            for (String url : urlList) {
                CookieUtil.clearCookie(context, url, "ALIPAYINTLJWPSESSIONID");
                CookieUtil.clearCookie(context, url, "alipayUserId");
            }
        }
    }

    /**
     * 获取钱包账户信息
     */
    @NonNull
    public AccountInfo getAccountInfo() {
        return AccountInfoManager.getInstance().get();
    }

    /**
     * 执行流程
     */
    private <Req extends BaseServiceRequest, Res extends BaseServiceResult, Ctx extends ProcessContext<Req, Res>,
            Callback extends BaseCallback<?>> void execute(
            Context context, String bizName, Req req, Res res, Ctx ctx,
            Callback callback, RpcProcessor.Interceptor... interceptors) {
        // Must come before mCallbackManager is used on the following lines; after the first call
        // it returns at the flag check.
        init(context);
        // The callback's hashCode is the key that later routes the result back. Registering it
        // before the task starts ensures the entry exists by the time sendResult runs on the
        // worker thread.
        int requestCode = callback.hashCode();
        mCallbackManager.addCallback(requestCode, callback);
        IAPAsyncTask.asyncTask(new Runnable() {
            @Override
            public void run() {
                ACLog.d(TAG, "Start to execute process list, request: " + req);
                // Looks up the chain by business and operation, e.g. "account" and "registerRoute"
                // for registerRoute().
                List<Processor<?>> processorList = mProcessorReader.readProcessor(PROCESSOR_BUSINESS_ACCOUNT, bizName);
                // With no interceptors the chain runs unchanged; otherwise every interceptor is
                // added to every RpcProcessor in the list, and other processor types are left
                // alone.
                if (interceptors != null && interceptors.length > 0) {
                    for (Processor processor : processorList) {
                        if (processor instanceof RpcProcessor) {
                            for (RpcProcessor.Interceptor interceptor : interceptors) {
                                ((RpcProcessor) processor).addInterceptor(interceptor);
                            }
                        }
                    }
                }
                // Runs the processors with the request, the fresh result and the context, and
                // returns the result object that is then delivered.
                BaseServiceResult result = ProcessTemplateAdapter.run(
                        req, res, ctx, processorList);
                ACLog.d(TAG, "End of executing process list, result: " + result);
                // The callback manager posts the result to the main looper, where the callback runs.
                mCallbackManager.sendResult(requestCode, result);
            }
        });
    }

    /**
     * 注册
     */
    @MainThread
    public void register(@NonNull Context context, @NonNull RegisterRequest req,
                         @NonNull final RegisterCallback callback, RpcProcessor.Interceptor... interceptors) {
        // Each public operation only pairs its operation name with a new result and context whose
        // types match the callback, so the callback receives the result type it declares.
        execute(context, REGISTER,
                req, new RegisterResult(), new RegisterContext(), callback,
                interceptors);
    }

    @MainThread
    public void registerRoute(@NonNull Context context, @NonNull RegisterRouteRequest req,
                              @NonNull final RegisterRouteCallback callback, RpcProcessor.Interceptor... interceptors) {
        execute(context, REGISTER_ROUTE,
                req, new RegisterRouteResult(), new RegisterRouteContext(), callback,
                interceptors);
    }

    /**
     * 登录
     */
    @MainThread
    public void login(@NonNull final Context context, @NonNull LoginRequest req,
                      @NonNull final LoginCallback callback, RpcProcessor.Interceptor... interceptors) {
        execute(context, LOGIN,
                req, new LoginResult(), new LoginContext(), callback,
                interceptors);
    }

    @MainThread
    public void loginRoute(@NonNull Context context, @NonNull LoginRouteRequest req,
                           @NonNull final LoginRouteCallback callback, RpcProcessor.Interceptor... interceptors) {
        execute(context, LOGIN_ROUTE,
                req, new LoginRouteResult(), new LoginRouteContext(), callback,
                interceptors);
    }

    /**
     * 退出登录
     */
    @MainThread
    public void logout(@NonNull final Context context, @NonNull LogoutRequest req,
                       @NonNull final LogoutCallback callback, RpcProcessor.Interceptor... interceptors) {
        // The caller's callback is wrapped, so the request code stored in the callback manager is
        // the wrapper's hash code, not the caller's.
        execute(context, LOGOUT,
                req, new LogoutResult(), new LogoutContext(), new LogoutCallback() {
                    @Override
                    public void onResult(LogoutResult result) {
                        // The caller sees the result first and local cleanup follows. The wrapper
                        // does not inspect the result, so local info and cookies are cleared
                        // whatever the gateway answered.
                        callback.onResult(result);
                        // Resolves to the one-argument logout of the outer manager, which clears
                        // account info and session cookies.
                        logout(context);
                    }
                }, interceptors);
    }

    /**
     * 登录
     */
    @MainThread
    public void normalLogin(@NonNull Context context, @NonNull NormalLoginRequest req,
                            @NonNull NormalLoginCallback callback, RpcProcessor.Interceptor... interceptors) {
        execute(context, NORMAL_LOGIN,
                req, new NormalLoginResult(), new NormalLoginContext(), callback,
                interceptors);
    }

    /**
     * 查询钱包状态
     */
    @MainThread
    public void queryWalletStatus(@NonNull Context context, @NonNull QueryWalletStatusRequest req,
                                  @NonNull QueryWalletStatusCallback callback, RpcProcessor.Interceptor... interceptors) {
        execute(context, QUERY_WALLET_STATUS,
                req, new QueryWalletStatusResult(), new QueryWalletStatusContext(), callback,
                interceptors);
    }

    /**
     * 设置支付密码
     */
    @MainThread
    public void setPayPassword(@NonNull Context context, @NonNull PayPasswordSetRequest req,
                               @NonNull PayPasswordSetCallback callback, RpcProcessor.Interceptor... interceptors) {
        execute(context, SET_PAY_PASSWORD,
                req, new PayPasswordSetResult(), new PayPasswordSetContext(), callback,
                interceptors);
    }

    /**
     * 查询支付密码
     */
    @MainThread
    public void consultPayPassword(@NonNull Context context, @NonNull PayPasswordConsultRequest req,
                                   @NonNull PayPasswordConsultCallback callback,
                                   RpcProcessor.Interceptor... interceptors) {
        execute(context, CONSULT_PAY_PASSWORD,
                req, new PayPasswordConsultResult(), new PayPasswordConsultContext(), callback,
                interceptors);
    }
}
