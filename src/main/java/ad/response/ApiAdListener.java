package ad.response;

/**
 * Events of a self-served ("AdvApi") video view to its adapter: the same events as AdListener2.
 */
public interface ApiAdListener extends AdListener2 {
}
