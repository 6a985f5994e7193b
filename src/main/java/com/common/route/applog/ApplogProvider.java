/*
 * Declares an analytics provider with initialization from a Context, generic events made of a name
 * and a map of values, and user id setup. It also covers purchase reporting, payment registration,
 * and named events for key behaviours, next-day start and online time.
 */
package com.common.route.applog;

import android.content.Context;

import java.util.Map;

import router.provider.AdPlatformBase;

public interface ApplogProvider extends AdPlatformBase {


    /******************applog_begin***************************/

    void initApplog(Context context);
    void testEvents();
    void onEvent(String eventName, Map<String, Object> map);
    void setUserId(String initParam);
    /**
     * Purchase details are passed field by field; the price arrives as a String while
     * purchaseAmount is a separate float.
     */
    void eventPayPurchase(final String productId, final String currencyType, final String price, final int quantity, final String Order, final boolean IsSandbox, final float purchaseAmount);
    void keyBehaviors(String eventName);
    void registerPay(String param);
    void onEventNextDayStart(Context context);
    void onEventOnLineTimeNum(int onlineTimeNum);

    /******************applog_end***************************/



}
