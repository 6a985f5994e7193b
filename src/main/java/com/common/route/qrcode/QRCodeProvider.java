/*
 * Declares QR code operations: building a bitmap from content and a height, optionally with two
 * text labels and a nullable logo, or producing a path string from similar inputs. The two
 * getPathQRCode overloads take width and height in opposite orders.
 */
package com.common.route.qrcode;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import router.provider.AdPlatformBase;

/**
 * 生成二维码
 */
public interface QRCodeProvider extends AdPlatformBase {
    String TAG = "COM-QRCodeProvider";

    /**
     * 生成二维码图片
     *
     * @param height  二维码图片高度
     */
    Bitmap Create2DCode(String content, int height);

    /**
     * 获取二维码图片
     */
    Bitmap Create2DCode(String content, int height, String companyName, String desktopName, @Nullable Bitmap logoBmp);

    /**
     * 初始化二维码到本地
     */
    String getPathQRCode(String storeAppName, int qrCodeHeight, int qrCodeWidth);

    /**
     * 根据参数生成二维码
     */
    String getPathQRCode(String qrCode, int qrCodeWidth, int qrCodeHeight, String companyName, String desktopName, @Nullable Bitmap logoBmp);
}
