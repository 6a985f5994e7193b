/*
 * Base dialog for announcement responses: it reports a show event each time it is shown, and on
 * close it reports the close kind and acts on the announcement's click behavior code. Subclasses
 * build the layout and read the announcement field, which callers must set before show().
 */
package announcement.dialog;

import app.ads.StatsInitializer;

import activity.ActivityState;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.common.common.announcement.net.AnnouncementGetInfoResponse;
import com.common.game.MainGameActivity;

import java.util.HashMap;

public class AnnouncementDialog extends Dialog {

    public AnnouncementGetInfoResponse announcement;

    public AnnouncementDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void onCloseClicked() {
        if (announcement != null) {
            // 1 means stop service: report, close the dialog and finish the game activity. 2 just
            // closes. Any other value only reports the event and leaves the dialog open.
            int clickBehavior = announcement != null ? announcement.getData().getAnnouncementInfoDTO().getClickBehavior() : 0;

            HashMap<String, Object> map = new HashMap<>();
            if (clickBehavior == 1) {
                map.put("type", "stop_service");
            } else {
                map.put("type", "common");
            }
            StatsInitializer.reportEventWithMap("announcement_close", map);
            if (clickBehavior == 1) {
                dismiss();
                MainGameActivity mainGameActivity = (MainGameActivity) ActivityState.getInstance().stageC;
                if (mainGameActivity != null) {
                    mainGameActivity.finishAct();
                }
            } else if (clickBehavior == 2) {
                dismiss();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        HashMap<String, Object> map = new HashMap<>();
        StatsInitializer.reportEventWithMap("announcement_show", map);
    }
}
