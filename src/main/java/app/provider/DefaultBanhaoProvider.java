package app.provider;

import android.app.Activity;
import android.content.Context;

import com.common.route.banhao.BanhaoProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Fallback (@Logger) BanhaoProvider for builds without a licence-number module: there is no
 * licence number, so nothing is shown and every text is empty.
 */
public class DefaultBanhaoProvider implements BanhaoProvider {

    @Override
    public void showBanhao(Context context) {
    }

    @Override
    public String getBanhaoCode() {
        return "";
    }

    @Override
    public String getBanhaoString() {
        return "";
    }

    @Override
    public String getAppFilingsString() {
        return "";
    }

    @Override
    public List<String> getBanhaoByPrivacy(Activity context) {
        return new ArrayList<String>();
    }

    @Override
    public String getBanhaoInGame(Activity context) {
        return "";
    }
}
