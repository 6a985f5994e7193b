package mraid.commands;

import com.pubmatic.sdk.common.viewability.POBObstructionUpdateListener;

/**
 * Ad-specific listener interface to receive callback when view's obstruction state is updated.
 *
 */
public interface ObstructionListener extends POBObstructionUpdateListener {

}
