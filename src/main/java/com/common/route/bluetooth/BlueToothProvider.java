/*
 * Declares a Bluetooth provider contract. It covers setup from a Context, device scanning with
 * cancel, connection creation and connection by index, byte-array send and receive, and disconnect
 * and destroy. Connected devices, the Bluetooth name and a device list are reported as strings,
 * and activity results are forwarded to it.
 */
package com.common.route.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import router.provider.AdPlatformBase;

public interface BlueToothProvider extends AdPlatformBase {


    /*********************Bluetooth_begin****************************/
    void init(Context context);
    /**
     * Returns a boolean, so a caller can detect a send that did not go through.
     */
    boolean sendMessage(byte[] send);
    byte[] getMessage(int maxByte);
    void scanDevices();
    void scanDevicesCancle();
    void createBluetoothConnect();
    boolean connectBluetooth(int index);
    void disconnect();
    void onDestroy();
    void showToast(Context context, String string);
    String getConnectionDevices();
    String getBluetoothName();
    String getDeviceListToJsonString(List<BluetoothDevice> mDevices);
    void onActivityResult(int requestCode, int resultCode, Intent data);


    /*********************Bluetooth_end******************************/
}
