/*
 * Shows the insert video and closes it, then polls the local statistics service until it holds an
 * ads_up_event with upType 3 for zone video_insert. Polling ends in a failed assertion if no such
 * event arrives.
 */
package ads2;

import static org.junit.Assert.assertTrue;

import com.adv.core.AdsManagerImp;
import com.common.common.statistic.StatisticsManager;
import com.common.game.GameActHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.StatisticsService;

/** The show of an AdMob ad reaches the statistics server on the ads event channel (upType 3, its zone). */
@RunWith(RobolectricTestRunner.class)
public class AdsFunnelReportTest {

    private static boolean showReported(String adzId) {
        // The shared events list is read while holding the StatisticsService class lock.
        synchronized (StatisticsService.class) {
            for (JSONObject event : StatisticsService.events) {
                JSONObject p = event.optJSONObject("properties");
                // Fields are matched in the nested properties object if there is one, otherwise in
                // the event itself. For example, properties {"upType":3,"adzId":"video_insert"}
                // match for video_insert.
                String text = (p == null ? event : p).toString();
                if ("ads_up_event".equals(event.optString("_event_name"))
                        && text.contains("\"upType\":3") && text.contains("\"adzId\":\"" + adzId + "\"")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void videoShowIsReportedToTheStatisticsServer() {
        AdsStage.start();
        AdsStage.waitFor(() -> StatisticsManager.initialized);
        AdsStage.waitFor(() -> GameActHelper.isCustomVideoReadyStatic(AdsManagerImp.VIDEO_ID_INSERT));
        GameActHelper.showVideoStatic(AdsManagerImp.VIDEO_ID_INSERT);
        AdsStage.idle();
        AdsStage.closeAd();
        AdsStage.waitFor(() -> {
            // Each poll lets 100 ms of real time pass before checking again, which gives an upload
            // time to land.
            AdsStage.pass(100);
            return showReported("video_insert");
        });
    }
}
