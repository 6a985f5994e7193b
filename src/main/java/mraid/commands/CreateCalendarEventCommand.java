/*
 * Handles the createCalendarEvent MRAID command by turning the JSON "event" object inside the
 * command's params into extras on an ACTION_INSERT intent for calendar event items. It starts that
 * intent from the controller's context, then tells the ad event listener, reached through the
 * controller's obstruction listener, that an activity was launched. Failures while parsing or
 * launching are sent to the controller's qs_3 with the command name, logged, and end in a null
 * return. Only missing params produce a returned error.
 */
package mraid.commands;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.annotation.Nullable;

import app.adlistener.AdEventListener;
import app.ads.dispatch.TextBuilders;
import app.adsize.AdError2;

import com.pubmatic.sdk.common.log.POBLog;

import java.util.Map;

import org.json.JSONObject;

/**
 * Class used to create a calendar event on device.
 *
 */
public class CreateCalendarEventCommand implements MraidListener {

   @Override
   public boolean isAsync() {
      return true;
   }

   @Nullable
   @Override
   public AdError2 execute(JSONObject command, CommandTarget target, boolean isForWeb) {
      // optJSONObject gives null when "params" is absent or not an object, which leads to error
      // 1009 below.
      JSONObject commandParams = command.optJSONObject("params");
      if (commandParams != null) {
         // The cast sits outside the try, so a target that is not a qfYT_2 throws to the caller
         // instead of being reported.
         com.pubmatic.sdk.webrendering.mraid.qfYT_2 mraidController = (com.pubmatic.sdk.webrendering.mraid.qfYT_2) target;
         if (isForWeb) {
            mraidController.RwLIt();
         }
         try {
            // The event arrives as a JSON string, so it is parsed a second time; malformed text
            // throws JSONException, which only the generic catch handles.
            final Map<String, Object> calendarParams = PlayTimeTracker.toMap(new JSONObject(commandParams.optString("event")));
            POBLog.debug("POBMraidController", "calendarParams :%s", calendarParams.toString());
            final Intent calendarIntent = new Intent(Intent.ACTION_INSERT).setType("vnd.android.cursor.item/event");
            for (Map.Entry<String, Object> entry : calendarParams.entrySet()) {
               Object value = entry.getValue();
               String name = entry.getKey();
               // Long, Integer, Double and Boolean keep their type. Any other value is cast to String.
               if (value instanceof Long) {
                  calendarIntent.putExtra(name, (long) value);
               } else if (value instanceof Integer) {
                  calendarIntent.putExtra(name, (int) value);
               } else if (value instanceof Double) {
                  calendarIntent.putExtra(name, (double) value);
               } else if (value instanceof Boolean) {
                  calendarIntent.putExtra(name, (boolean) value);
               } else {
                  // A nested object or array fails this cast with ClassCastException, which ends
                  // in the generic catch, so no intent is started.
                  calendarIntent.putExtra(name, (String) value);
               }
            }
            // NEW_TASK is needed because the intent is started from a plain Context rather than an
            // Activity.
            calendarIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mraidController.gSCO.startActivity(calendarIntent);

            // Reached only when startActivity returned without throwing, so the launch callback
            // never fires for a failed start.
            ObstructionListener obstructionListener = mraidController.ZZ;
            if (obstructionListener != null) {
               AdEventListener eventListener = ((com.pubmatic.sdk.webrendering.mraid.UhGv_2) obstructionListener).qfYT;
               if (eventListener != null) {
                  eventListener.onActivityLaunched();
               }
            }
         } catch (ActivityNotFoundException e) {
            // Thrown when no installed app handles the insert intent; the message includes the
            // exception text.
            mraidController.qs_3.qs(TextBuilders.newBuilder("Device does not have calendar app.").append(e.getLocalizedMessage()).toString(), "createCalendarEvent");
            POBLog.error("POBMraidController", "Device does not have calendar app.%s", e.getLocalizedMessage());

         } catch (IllegalArgumentException e) {
            // Must stay before the generic Exception catch, since Java rejects a subclass catch
            // placed after its superclass.
            mraidController.qs_3.qs(TextBuilders.newBuilder("Error parsing calendar event data.").append(e.getLocalizedMessage()).toString(), "createCalendarEvent");
            POBLog.error("POBMraidController", "Error parsing calendar event data.%s", e.getLocalizedMessage());
         } catch (Exception exception) {
            mraidController.qs_3.qs(TextBuilders.newBuilder("Something went wrong.").append(exception.getLocalizedMessage()).toString(), "createCalendarEvent");
            POBLog.error("POBMraidController", "Something went wrong.%s", exception.getLocalizedMessage());
         }

      } else {
         // Code 1009 is returned only here; every other failure path reports through qs_3 and
         // returns null.
         return new AdError2(1009, "Invalid MRAID command for createcalendarevent");
      }
      return null;
   }
}
