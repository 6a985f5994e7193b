package com.common.pay;

import android.content.Context;

import app.core.AppHelper;

/**
 * Answer of the test device report: once the server took the device, DBT_TEST_DEVICE is set in
 * APP_PARAM so the device is not reported again. A failure leaves it unset for the next start.
 */
public class TestDeviceCallback implements NetCallback<NetResultBean> {
    @Override
    public void onSuccess(NetResultBean result) {
        AppHelper.getApplication().getSharedPreferences("APP_PARAM", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("DBT_TEST_DEVICE", true)
                .apply();
    }

    @Override
    public void onFailed(String code, String msg) {
    }
}
