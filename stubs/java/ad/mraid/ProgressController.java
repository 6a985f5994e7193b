/*
 * Stand-in for the MRAID ad view of the explorestack IAB library (Appodeal SDK, not served), under the name the
 * project's ad.mraid listeners use (they are its inner listeners). A plain host: it keeps the ad's MRAID state,
 * its layout and listener, and shows the layout's web view; no MRAID script runs.
 */
package ad.mraid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.explorestack.iab.CacheControl;
import com.explorestack.iab.mraid.h_2;
import com.explorestack.iab.utils.IabElementStyle;

import java.util.Locale;

import widget.CloseableView;

public class ProgressController extends CloseableView implements CloseableView.CloseListener {

    /**
     * Told when the ad's web view is ready to be measured.
     */
    public interface AdMeasurer {
        void onAdViewReady(View view);
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    @Nullable
    public MraidListener listener;
    @Nullable
    public LayoutOwner layoutOwner;
    @Nullable
    public AdMeasurer adMeasurer;
    public h_2 viewState = h_2.LOADING;
    public String placement = "interstitial";
    public String[] features = new String[0];
    public CacheControl cacheControl = CacheControl.FullLoad;
    public IabElementStyle closeStyle;
    public IabElementStyle countDownStyle;
    public boolean closeControls = true;
    public boolean shownReported;
    public boolean ignoreReadyChanges;
    public boolean wasReady;
    public boolean fullLoadHandled;

    public ProgressController(Context context) {
        super(context);
    }

    public void postTask(Runnable task) {
        handler.post(task);
    }

    public void showLayout(LayoutOwner owner) {
        attachView(owner.view);
        setLoadingVisible(false);
    }

    public void attachView(View view) {
        if (view.getParent() == this) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Hands the current state to the page.
     */
    public void updateState() {
        if (layoutOwner != null) {
            layoutOwner.applyState(viewState.name().toLowerCase(Locale.ROOT));
        }
    }

    public void setViewState(h_2 state) {
        viewState = state;
    }

    public void refreshLayout(@Nullable LayoutOwner owner) {
        if (owner != null) {
            owner.view.requestLayout();
        }
        requestLayout();
    }

    public boolean hasCloseControls() {
        return closeControls;
    }

    /**
     * The page has fully loaded.
     */
    public void handleFullLoad() {
        fullLoadHandled = true;
    }

    @Override
    public void onCloseClicked() {
        if (listener != null) {
            listener.onClose(this);
        }
    }

    @Override
    public void onLoad() {
    }

    /**
     * The web view's callbacks; bound to the view it is given (none for null).
     */
    public class MraidWebViewClient {

        public MraidWebViewClient(@Nullable LayoutOwner.MraidWebView view) {
            if (view != null) {
                view.setCallback(this);
            }
        }

        public void onError(String url) {
        }

        public void onVisibilityChanged(boolean visible) {
        }

        public void onReadyChanged(boolean ready) {
        }

        public void onPageFinished(String url) {
        }

        public void onPageFinished(boolean isPageFinished) {
        }
    }
}
