/*
 * Handles the listenersChanged MRAID command, turning tracking on or off for one of three event
 * names matched ignoring case. For audio volume changes it lazily creates the controller's volume
 * listener and adds it to the shared instance from qs.UhGv(), registering a system settings
 * content observer on the first addition. For exposure changes it attaches a scroll listener to
 * the view's tree observer; for viewable changes it only stores the flag. Unknown events are
 * logged and return null, while missing params return error 1009.
 */
package mraid.commands;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.Nullable;

import app.ads.dispatch.TextHelper;
import app.adsize.AdError2;

import com.pubmatic.sdk.common.log.POBLog;

import org.json.JSONObject;

public class ListenersChangedCommand implements MraidListener {

   @Override
   public boolean isAsync() {
      return false;
   }

   @Nullable
   @Override
   public AdError2 execute(JSONObject command, CommandTarget target, boolean isForWeb) {
      JSONObject commandParams = command.optJSONObject("params");
      if (commandParams != null) {
         // The null default sends a missing event to the unknown branch, since
         // equalsIgnoreCase(null) is false.
         String event = commandParams.optString("event",null);
         // A missing flag counts as false, which takes the removal path for audio and exposure
         // events.
         boolean hasListeners = commandParams.optBoolean("hasListeners",false);

         com.pubmatic.sdk.webrendering.mraid.qfYT_2 mraidController = (com.pubmatic.sdk.webrendering.mraid.qfYT_2) target;
         if ("audioVolumeChange".equalsIgnoreCase(event)) {
            if (hasListeners) {
               // Created once and kept on the controller, so repeated calls pass the same instance
               // to the contains check below.
               if (mraidController.Mq == null) {
                  mraidController.Mq = new com.pubmatic.sdk.webrendering.mraid.Ak_2(mraidController);
               }
               com.pubmatic.sdk.webrendering.mraid.qs volumeObserver = com.pubmatic.sdk.webrendering.mraid.qs.UhGv();
               Context context = mraidController.gSCO;
               com.pubmatic.sdk.webrendering.mraid.qs.UhGv_2 volumeListener = mraidController.Mq;
               // Skipping a listener that is already present stops duplicate calls from adding it
               // twice.
               if (!volumeObserver.UhGv.contains(volumeListener)) {
                  // The content observer is registered once, when the first listener is added
                  if (volumeObserver.nq == null) {
                     Handler handler = new Handler(Looper.getMainLooper());
                     AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                     // Without an audio service nothing is registered and the observer field stays
                     // unset, so a later call tries again.
                     if (audioManager != null) {
                        volumeObserver.nq = volumeObserver.new nq_2(handler, audioManager);
                        // notifyForDescendants is true so changes under any Settings.System entry
                        // reach the observer.
                        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver.nq);
                     }
                  }
                  volumeObserver.UhGv.add(volumeListener);
               }
               mraidController.gSCO();

            } else {
               mraidController.fuXIt();
            }
         } else if ("exposureChange".equalsIgnoreCase(event)) {
            if (hasListeners) {
               if (mraidController.zL == null) {
                  // Stored on the controller so later calls reuse this instance.
                  mraidController.zL = new ScrollChangeListener(mraidController);
               }

               mraidController.qs_3.UhGv.getViewTreeObserver().addOnScrollChangedListener(mraidController.zL);
               mraidController.zL(true);
            } else {
               mraidController.gOgtZ();
            }
         } else if ("viewableChange".equalsIgnoreCase(event)) {
            // Only the flag is recorded here; no observer is registered for this event.
            mraidController.iC = hasListeners;
         } else {
            POBLog.error("POBMraidController", TextHelper.joinStrings("Listener change not found for command ",event));
         }
      } else  {
         return new AdError2(1009, "Invalid MRAID command for listenersChanged event");
      }
      return null;
   }
}
