package ad.response;

import android.content.Context;

/**
 * Prepares the request parameters of the house-ad server: the device, app and network values that
 * every request carries.
 */
public class RequestInitializer {

    public void initParams(Context ctx) {
        DeviceParamUtil.getInstance().initParams(ctx);
    }
}
