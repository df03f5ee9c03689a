/*
 * Runs a verification on the main thread and blocks the calling worker thread until the
 * verification reports back, then turns any result code other than the success constant into an
 * IAPException. check validates the request, the verify id and the activity reference before
 * doProcess runs. isSkipped lets three cases bypass the step: a context-level skip flag, a
 * register context without authority info, and a login context whose status is already "SUCCESS".
 * The main-thread callback and the worker share the result code, the message and the done flag,
 * and mLock orders that hand-off.
 */
package com.iap.wallet.account.biz.processor.verify;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.iap.ac.android.common.errorcode.IAPError;
import com.iap.ac.android.common.errorcode.IAPException;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.account.biz.context.LoginContext;
import com.iap.wallet.account.biz.context.RegisterContext;
import com.iap.wallet.account.biz.context.VerifyContext;
import com.iap.wallet.account.biz.processor.BaseProcessor;
import com.iap.wallet.account.biz.request.VerifyRequest;
import com.iap.wallet.account.biz.util.AccountUtil;
import com.iap.wallet.account.biz.util.Constants;
import com.iap.wallet.processor.util.AssertUtil;
import com.iap.wallet.servicelib.core.common.callback.IStartVerifyCallback;
import com.iap.wallet.servicelib.core.common.model.model.verify.StartVerifyParam;
import com.iap.wallet.servicelib.core.mgr.VerifyManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the verification flow and waits for its result
 */
public class VerifyProcessor extends BaseProcessor<VerifyContext<?,?>> {
    public static final String TAG = AccountUtil.tag("VerifyProcessor");
    public final Object mLock = new Object();
    /**
     * Written by either callback on the main thread and read by the worker once its wait ends.
     */
    public volatile String mVerifyResultMessage;
    /**
     * Only onVerifyComplete replaces this value; doProcess reads it after the wait to decide
     * success.
     */
    public AtomicInteger mVerifyResultCode = new AtomicInteger();
    /**
     * Set under mLock when a callback has fired, so a result that comes before the worker waits
     * is not lost.
     */
    public boolean mVerifyDone;

    /**
     * Start verify and wake up the waiting worker thread when it ends
     */
    @MainThread
    private void verify(String verifyId, Activity activity) {
        // The standard parameter is built from the verify id alone, and exactly one of the two
        // callbacks below is expected to end the wait in doProcess.
        VerifyManager.handleVerify(activity, StartVerifyParam.newStandardParam(verifyId), new IStartVerifyCallback() {
            @Override
            public void onVerifyComplete(int resultCode, @Nullable String message) {
                ACLog.d(TAG, "Verify completed, code: " + resultCode + ", message" + message);
                // Code and message are written before the lock is taken, so the worker sees them
                // once it wakes and leaves the synchronized block.
                mVerifyResultCode = new AtomicInteger(resultCode);
                mVerifyResultMessage = message;
                synchronized (mLock) {
                    mVerifyDone = true;
                    mLock.notifyAll();
                }
            }

            @Override
            public void onVerifyFailure(@NonNull String errorCode, String errorMessage) {
                ACLog.e(TAG, "Verify failed, error code: " + errorCode + ", errorMessage: " + errorMessage);
                // Only the message is set here; mVerifyResultCode keeps whatever value it already
                // held, and doProcess compares that value.
                mVerifyResultMessage = errorMessage;
                synchronized (mLock) {
                    mVerifyDone = true;
                    mLock.notifyAll();
                }
            }
        });
    }

    @Override
    public void check(@NonNull VerifyContext context) throws IAPException {
        // The request is checked before the cast below so a missing request fails with a parameter
        // error instead of a ClassCastException.
        AssertUtil.notNull(context.getRequest(), new IAPError(Constants.ERROR_CODE_PARAM_INVALID, "Verify request is null!"));
        AssertUtil.notEmpty(context.getVerifyId(), new IAPError(Constants.ERROR_CODE_PARAM_INVALID, "Verify id is empty!"));
        VerifyRequest request = (VerifyRequest) context.getRequest();
        AssertUtil.notNull(request.activityRef, new IAPError(Constants.ERROR_CODE_PARAM_INVALID, "Activity weak reference is null!"));
        // The activity must still be reachable at check time; doProcess resolves the reference
        // again later on the main thread.
        AssertUtil.notNull(request.activityRef.get(), new IAPError(Constants.ERROR_CODE_PARAM_INVALID, "Activity is null!"));
    }

    @Override
    @WorkerThread
    public void doProcess(@NonNull VerifyContext context) throws IAPException {
        final String verifyId = context.getVerifyId();
        // The weak reference, not the activity, is captured, so the runnable looks the activity up
        // only when it runs.
        final WeakReference<Activity> activityRef = ((VerifyRequest) context.getRequest()).activityRef;
        // VerifyManager is started on the main thread while this worker thread blocks on mLock
        // until a callback has fired, before or after the wait begins.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                verify(verifyId, activityRef.get());
            }
        });
        synchronized (mLock) {
            try {
                // Waits with no timeout until a callback has fired; an interrupt keeps the
                // thread's interrupt status and ends the verification as not done.
                while (!mVerifyDone) {
                    // The loop re-tests the flag so that a spurious wakeup cannot end the wait
                    // early.
                    mLock.wait();
                }
            } catch (InterruptedException e) {
                ACLog.e(TAG, "InterruptedException happen!");
                Thread.currentThread().interrupt();
                throw new IAPException(new IAPError(Constants.ERROR_CODE_RESULT_INVALID, "Verify was interrupted!"));
            }
        }
        int resultCode = mVerifyResultCode.get();
        // A code that is not the success constant becomes the error code as text; for example,
        // code 1001 produces the error code "1001" together with the callback message.
        AssertUtil.isTrue(resultCode == Constants.VERIFY_RESULT_CODE_SUCCESS, new IAPError(String.valueOf(resultCode), mVerifyResultMessage));
    }

    @Override
    public boolean isSkipped(@NonNull VerifyContext context) {
        if (context.isProcessorSkip()) {
            return true;
        }
        if (context instanceof RegisterContext) {
            // A registration without authority info has nothing to verify, so the step is skipped.
            return ((RegisterContext) context).getAuthorityInfo() == null;
        } else if (context instanceof LoginContext){
            // A login that already reports "SUCCESS" needs no further verification.
            return "SUCCESS".equals(((LoginContext)context).getStatus());
        }
        return false;
    }
}
