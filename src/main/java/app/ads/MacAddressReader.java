/*
 * Runs a shell cat of the wlan0 address file, keeps its first line trimmed, and stores the result
 * under MacAddress through AppHelper; when wlan0 yields nothing, it reads the eth0 file instead.
 */
package app.ads;

import android.text.TextUtils;

import app.core.AppHelper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class MacAddressReader implements Runnable {

    @Override
    public void run() {
        InputStreamReader streamReader = null;
        LineNumberReader lineReader = null;
        try {
            Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            streamReader = new InputStreamReader(process.getInputStream());
            lineReader = new LineNumberReader(streamReader);
            String macAddress = "";
            String line = "";
            // A null first line means there was no output, which leaves macAddress as an empty
            // string.
            while (line != null) {
                line = lineReader.readLine();
                if (line != null) {
                    macAddress = line.trim();
                    break;
                }
            }
            // wlan0 没有结果时改读 eth0 的地址
            AppHelper.putString("MacAddress", TextUtils.isEmpty(macAddress)
                    ? FileUtils2.readFileText("/sys/class/net/eth0/address").toUpperCase().substring(0, 17) : macAddress);
        } catch (Exception e) {
            // Any failure, including eth0 text shorter than 17 characters making substring throw,
            // is only printed, and nothing is stored.
            e.printStackTrace();
        } finally {
            // Each close is guarded on its own, so a failure in one still lets the other run.
            if (lineReader != null) {
                try {
                    lineReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (streamReader != null) {
                try {
                    streamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
