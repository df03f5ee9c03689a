/*
 * Parameter object for a biometric start or verify request, carrying the request type, verify ID,
 * instId, business type and recommend data. Three static factories build it for the standard,
 * recommend-open and settings flows. The standard and settings factories replace the default PA
 * instId with the instId from the service config registered for the current wallet type. The
 * recommend-open factory skips that lookup and keeps the PA default.
 */
package com.iap.wallet.servicelib.core.common.model.model.verify;

import static com.iap.wallet.servicelib.core.common.constants.ServiceConstants.LAZADA_PA_VERIFY_INST_ID;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iap.wallet.foundationlib.core.mgr.FoundationLibManager;
import com.iap.wallet.servicelib.config.ServiceConfig;
import com.iap.wallet.servicelib.core.mgr.ServiceLibManager;

public class StartVerifyParam {
    /**
     * Only newStandardParam writes this into verifyBizType; the other factories leave
     * verifyBizType null.
     */
    public static final String START_VERIFY_BIZ_TYPE = "start_verify";

    /**
     * 验证类型
     */
    public VerifyType verifyType = VerifyType.Standard;
    /**
     * 验证ID，用于验证时传递给服务器
     */
    public String verifyId;

    /**
     * 请求体里面需要传递的instId，默认为PA的instId
     */
    public String verifyInstId = LAZADA_PA_VERIFY_INST_ID;

    /**
     * 验证业务类型，这个具体由服务器与客户端协商
     * 主要用于跟其他通过感知的业务进行区分
     */
    @Nullable
    public String verifyBizType;

    /**
     * 推荐生物识别开启时候传递的数据
     */
    public String recommendData;

    public enum VerifyType {
        /**
         * 正常流程的生物识别
         */
        Standard,
        /**
         * 推荐生物识别开启
         */
        RecommendOpen,

        /**
         * 设置页用户开启
         */
        Setting
    }

    /**
     * 在设置页面开启的验证参数
     */
    @NonNull
    public static StartVerifyParam newEnterSettingParam() {
        StartVerifyParam param = new StartVerifyParam();
        param.verifyType = VerifyType.Setting;
        // The config is looked up by the current wallet type; when none is registered, the null
        // check keeps the PA default instId.
        ServiceConfig config = ServiceLibManager.getServiceCommonConfig(FoundationLibManager.getCurrentWalletType());
        if (config != null) {
            param.verifyInstId = config.instId;
        }
        return param;
    }

    /**
     * 推荐生物识别开启的验证参数
     */
    @NonNull
    public static StartVerifyParam newRecommendOpenParam(@Nullable String recommendData) {
        StartVerifyParam param = new StartVerifyParam();
        // No config lookup happens here, so verifyInstId stays the PA default and verifyId stays
        // null.
        param.verifyType = VerifyType.RecommendOpen;
        param.recommendData = recommendData;
        return param;
    }

    /**
     * 验证的基本参数
     *
     * @param verifyId 用于验证时传递给服务器
     */
    @NonNull
    public static StartVerifyParam newStandardParam(@NonNull String verifyId) {
        StartVerifyParam param = new StartVerifyParam();
        param.verifyType = VerifyType.Standard;
        param.verifyId = verifyId;
        param.verifyBizType = START_VERIFY_BIZ_TYPE;

        // Same lookup as the settings factory: a missing config leaves the PA instId in place.
        ServiceConfig config = ServiceLibManager.getServiceCommonConfig(FoundationLibManager.getCurrentWalletType());
        if (config != null) {
            param.verifyInstId = config.instId;
        }
        return param;
    }
}
