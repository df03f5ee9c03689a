package com.alipay.alipaysecuritysdk.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import com.alipay.alipaysecuritysdk.common.log.Logger;

public final class PermissionUtils {
    /**
     * True only when this process holds the permission; a null context or any error gives false.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (context == null) {
            return false;
        }
        try {
            // Asks about this process's own pid and uid, so the answer is about this app whatever
            // context is passed.
            return context.checkPermission(permission, Process.myPid(), Process.myUid())
                    == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable throwable) {
            Logger.error("SEC_SDK-tool", throwable);
            return false;
        }
    }
}
