package ads.network;

/**
 * Stand-in for the NetMarvel ad SDK's ad-choice data of a video ad (the SDK is not served; this class is not
 * in the tree). Its callers only pass it on.
 */
public class AdChoiceInfo {
}
