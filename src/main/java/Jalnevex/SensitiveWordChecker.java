/*
 * Sends a text or image moderation check to SensitiveWordRequester when the checker was built with
 * mode 0, and does nothing for any other mode. It first creates the shared requester if needed and
 * checks the network. Being offline, empty content and unknown check types end early: a fixed JSON
 * string goes to GameActHelper.onSensitiveWordResult and the requester is not called. Only the two
 * request paths pass the callback on.
 */
package Jalnevex;

import android.text.TextUtils;

import app.ads.TypedCallback;
import app.config.NetworkChecker;
import app.core.AppHelper;

import com.common.game.GameActHelper;
import com.common.route.sensitiveword.SensitiveWordProvider;

import java.util.HashMap;
import java.util.Objects;

import sensitive.SensitiveWordRequester;

public class SensitiveWordChecker implements SensitiveWordProvider {

    /**
     * 0 turns checking on; any other value makes checkThirdSensitiveInfo a no-op.
     */
    public final int mode;

    public SensitiveWordChecker(int mode) {
        this.mode = mode;
    }

    @Override
    public void checkThirdSensitiveInfo(int checkType, String content, String scene, TypedCallback callback) {
        switch (this.mode) {
            case 0:
                // Double-checked creation under the class lock: the first caller builds the shared
                // requester and later calls reuse it.
                if (SensitiveWordRequester.instance == null) {
                    synchronized (SensitiveWordRequester.class) {
                        if (SensitiveWordRequester.instance == null) {
                            SensitiveWordRequester.instance = new SensitiveWordRequester();
                        }
                    }
                }
                SensitiveWordRequester requester = SensitiveWordRequester.instance;
                // Without a validated network the check is reported as passed
                if (!NetworkChecker.getInstance().checkNetworkValidated(AppHelper.getApplication())) {
                    // The callback must be non-null even though this branch never calls it; a null
                    // callback throws NullPointerException here. The network test comes before
                    // checkType is looked at, so offline every check type, unknown ones included,
                    // gets this success reply.
                    Objects.requireNonNull(callback);
                    GameActHelper.onSensitiveWordResult("{\"code\":\"" + "200" + "\",\"msg\":\"" + "success" + "\",\"data\":{\"levelFlag\":false,\"requestId\":\"\"}}\n");
                    return;
                }
                // checkType 1 sends content as text to the text endpoint; checkType 2 sends it as
                // the img value to the image endpoint.
                if (checkType == 1) {
                    if (TextUtils.isEmpty(content)) {
                        Objects.requireNonNull(callback);
                        // Null or empty content is answered with "{}" and no request is made.
                        GameActHelper.onSensitiveWordResult("{}");
                        return;
                    }
                    HashMap<String, String> textParams = new HashMap<>();
                    // The dbtId parameter is filled from getBaseUrl() as it stands. scene is added
                    // only when it is non-empty, so a null or "" scene leaves the key out of the
                    // request.
                    String textDbtId = requester.getBaseUrl();
                    textParams.put("dbtId", textDbtId);
                    textParams.put("text", content);
                    if (!TextUtils.isEmpty(scene)) {
                        textParams.put("scene", scene);
                    }
                    requester.checkWords("/sensitive/v1/text/check", textParams, callback);
                    return;
                }
                if (checkType == 2) {
                    if (TextUtils.isEmpty(content)) {
                        Objects.requireNonNull(callback);
                        GameActHelper.onSensitiveWordResult("{}");
                        return;
                    }
                    HashMap<String, String> imageParams = new HashMap<>();
                    String imageDbtId = requester.getBaseUrl();
                    imageParams.put("dbtId", imageDbtId);
                    if (!TextUtils.isEmpty(scene)) {
                        imageParams.put("scene", scene);
                    }
                    imageParams.put("img", content);
                    requester.checkWords("/sensitive/v1/image/check", imageParams, callback);
                    return;
                }
                // Any checkType other than 1 or 2, for example 3, ends here with "{}".
                Objects.requireNonNull(callback);
                GameActHelper.onSensitiveWordResult("{}");
                return;
            default:
                return;
        }
    }

    /**
     * Nothing to prepare, because the requester is created on the first check.
     */
    @Override
    public void init() {
    }
}
