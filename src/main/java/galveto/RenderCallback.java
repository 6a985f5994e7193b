package galveto;

import androidx.annotation.MainThread;

/**
 * Callback held by {@link RewardedBidRenderer}.
 */
@MainThread
public interface RenderCallback {

}
