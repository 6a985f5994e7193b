package ads.config;

/*
 * Stand-in for the config loader of the relocated PubMatic SDK copy (ads.openwrap.ContextConfig
 * implements its Callback); no member is called.
 */
public class ConfigLoader {

    public interface Callback {
    }
}
