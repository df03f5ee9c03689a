/*
 * Shared base for LoginRequest and RegisterRouteRequest. It holds the phone, device, scene and
 * token fields both send. It has no toString of its own, so printing an instance of this exact
 * class uses VerifyRequest's version and shows only activityRef.
 */
package com.iap.wallet.account.biz.request;

public class VerifyRdsAggregateRequest extends VerifyRequest {

    /**
     * A primitive, so it reads false until a caller sets it.
     */
    public boolean needRds;

    public String countryCode;

    public String phoneNumber;

    public String openId;

    public String rdsData;

    public String scene;

    public String apdid;

    public String instanceId;

    public String sceneId;

    public String envData;

    public String operateEntrance;

    public String language;

    public String targetType;

    public String userPrincipalIdType;

    public String productCode;

    public String storageToken;

}
