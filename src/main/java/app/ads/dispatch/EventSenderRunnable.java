/*
 * Packs a target, an argument and a case number into a Runnable that makes one two-object call
 * chosen by caseIndex. Cases 0 and 2 to 10 cast both objects and forward them, and any other value
 * reaches the default branch. Case 1 sends an APSEvent over HTTPS to ApsSettings.eventUrl, logs
 * the request, the status and the start of the reply, and passes the streams and the connection to
 * the sender for closing.
 */
package app.ads.dispatch;

import ads.network.SdkComponents;

import analytics.ApsEventSender;

import android.util.Log;
import android.webkit.WebView;

import com.amazon.aps.shared.analytics.APSEvent;
import com.applovin.exoplayer2.d.g_2;
import com.applovin.impl.adview.b_2;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.sdk.m_2;
import com.applovin.sdk.AppLovinPostbackListener;
import com.chartboost.heliumsdk.HeliumIlrdObserver;
import com.chartboost.heliumsdk.Ilrd;
import com.chartboost.sdk.ads.Banner;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.impl.t0_2;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.my.target.q9;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

import lombok.SneakyThrows;

import settings.ApsSettings;

public final class EventSenderRunnable implements Runnable {
    public final int caseIndex;
    public final Object target;
    public final Object argument;

    public EventSenderRunnable(Object target, Object argument, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.argument = argument;
    }

    @SneakyThrows
    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                SdkComponents.onValueReady((SdkComponents) target, (String) argument);
                break;
            case 1: {
                // Posts the event as JSON and logs the server's reply.
                ApsEventSender sender = (ApsEventSender) target;
                APSEvent event = (APSEvent) argument;
                ApsEventSender instance = ApsEventSender.instance;
                // Fails with NullPointerException before any connection is opened if the target is
                // null.
                Objects.requireNonNull(sender);
                InputStream input = null;
                OutputStream output = null;
                HttpsURLConnection connection = null;
                try {
                    // A plain http URL makes this cast throw ClassCastException, and the
                    // RuntimeException catch below logs it.
                    connection = (HttpsURLConnection) new URL(ApsSettings.eventUrl).openConnection();
                    if (!sender.prepareConnection(connection)) {
                        // Leaving the switch from inside try still runs the finally block, so
                        // closeResources gets the connection with both streams still null.
                        break;
                    }
                    // Opening the output stream sends the request. The payload is written with the
                    // platform default charset.
                    output = new BufferedOutputStream(connection.getOutputStream());
                    String payload = event.toJsonPayload();
                    output.write(payload.getBytes());
                    output.flush();
                    Log.d("UhGv", "Sending the event data: " + payload);
                    // Blocks until the server replies. Any status other than 200, even another 2xx
                    // such as 204, skips reading the body.
                    int responseCode = connection.getResponseCode();
                    Log.d("UhGv", "Response code received : " + responseCode);
                    if (responseCode != 200) {
                        break;
                    }
                    byte[] buffer = new byte[1024];
                    input = new BufferedInputStream(connection.getInputStream());
                    // A single read of at most 1024 bytes: a longer reply is only partly logged,
                    // and any slots the read does not fill stay zero in the logged string.
                    input.read(buffer);
                    Log.d("UhGv", "Response received: " + new String(buffer));
                } catch (RuntimeException | IOException e) {
                    Log.e("UhGv", "Error in sendData: ", e);
                } finally {
                    // Any of the three may be null, depending on how far the try block got.
                    sender.closeResources(input, output, connection);
                }
                break;
            }
            case 2:
                g_2.a_2.Mq((g_2.a_2) target, (g_2) argument);
                break;
            case 3:
                b_2.qfYT((b_2) target, (WebView) argument);
                break;
            case 4:
                MaxAdViewImpl.nq((MaxAdViewImpl) target, (com.applovin.impl.mediation.b.b_2) argument);
                break;
            case 5:
                m_2.UhGv((m_2) target, (String) argument);
                break;
            case 6:
                com.applovin.impl.sdk.utils.m_2.zP((AppLovinPostbackListener) target, (String) argument);
                break;
            case 7:
                Ilrd.nq((Ilrd) target, (HeliumIlrdObserver) argument);
                break;
            case 8:
                t0_2.c((BannerCallback) target, (Banner) argument);
                break;
            case 9:
                DownloadHelper.qs((DownloadHelper) target, (IOException) argument);
                break;
            case 10:
                q9.UhGv((q9) target, (String) argument);
                break;
            default:
                // The List is raw, so its element type is not checked at this call.
                com.my.tracker.obfuscated.m_2.dGIUz((com.my.tracker.obfuscated.m_2) target, (List) argument);
                break;
        }
    }

}
