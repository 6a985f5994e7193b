package mraid.commands;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import app.adsize.AdError2;

/**
 * One MRAID command from the ad, run against its controller. isForWeb tells that the command came
 * from the ad's own web content.
 */
public interface MraidListener {

    /**
     * Whether the command runs asynchronously.
     */
    boolean isAsync();

    /**
     * Returns the error for a malformed command, null otherwise.
     */
    @Nullable
    AdError2 execute(JSONObject command, CommandTarget target, boolean isForWeb);
}
