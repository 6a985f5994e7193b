/*
 * Declares gift-code redemption steps that each report through a RedeemCallback: verifying a code,
 * getting a code for an activity ID, listing activities, and marking an activity's code as
 * redeemed.
 */
package com.common.route.redeem;

import router.provider.AdPlatformBase;

public interface RedeemProvider extends AdPlatformBase {

    String TAG = "RedeemProvider";

    /**
     * 验证兑换礼包码
     */
    void redeemVerifyCode(String giftCode, RedeemCallback callback);

    /**
     * 兑换礼包码
     */
    void redeemGetCode(String activityId, RedeemCallback callback);

    /**
     * 获取活动（相应设备下的）
     */
    void redeemGetAllInfo(RedeemCallback callback);

    /**
     * 标记 当前活动已兑换
     */
    void redeemOffCode(String activityId, String giftCode, RedeemCallback callback);

}
