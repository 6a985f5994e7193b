/*
 * Adapts three listener interfaces to static calls. It holds three untyped references, and each
 * callback casts them to the types its target method takes. An instance must therefore be built
 * with values that match the callback that will fire, or the cast throws ClassCastException.
 */
package app.callbacks;

import android.content.Context;

import com.my.target.b_2;
import com.my.target.common.models.ImageData;
import com.my.target.h2_2;
import com.my.target.q9;
import com.my.target.x0_2;

import java.lang.ref.WeakReference;

import net.pubnative.lite.sdk.contentinfo.AdFeedbackFormHelper;
import net.pubnative.lite.sdk.models.NativeAd;
import net.pubnative.lite.sdk.utils.URLValidator;

public final class CallbackAdapter implements h2_2.a_2, q9.a_2, URLValidator.URLValidatorListener {

    public final Object owner;
    public final Object target;
    public final Object context;

    public CallbackAdapter(Object owner, Object target, Object context) {
        this.owner = owner;
        this.target = target;
        this.context = context;
    }

    @Override
    public void a(String url) {
        x0_2.UhGv((x0_2) owner, (b_2) target, (Context) context, url);
    }

    @Override
    public void a(boolean success) {
        h2_2.a((WeakReference) owner, (ImageData) target, (h2_2.a_2) context, success);
    }

    @Override
    public void isValidURL(boolean valid) {
        // For URL validation, the third field must hold a String rather than a Context.
        NativeAd.UhGv((NativeAd) owner, (AdFeedbackFormHelper) target, (String) context, valid);
    }
}
