/*
 * Places a transparent full-screen overlay over the current Activity's content that swallows all
 * touches, then after five seconds turns it into a tap-to-close trigger. addFullScreenView and
 * removeFullScreenView both do their work on the UI thread of the Activity held in mContext.
 * getInstance replaces that context on every call, so the overlay goes to whichever Activity was
 * passed last. Only one overlay is kept in fullScreenView, and adding a new one first removes the
 * old one.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class FullScreenViewManager {
    private static final String TAG = "FullScreenViewUtil  ";
    private RelativeLayout fullScreenView;
    private Handler mHandler;
    private Context mContext;

    public interface OnTouchCloseListener{
        void onTouchCloseAd();
    }
    private static volatile FullScreenViewManager instance;
    /**
     * Each getInstance call replaces the stored context with its own. It must be an Activity,
     * since every call casts it.
     */
    private FullScreenViewManager(Context context){
        mContext = context;
    }
    public static FullScreenViewManager getInstance(Context context){
        if (instance == null){
            synchronized(FullScreenViewManager.class){
                if (instance == null){
                    instance = new FullScreenViewManager(context);
                }
            }
        }
        instance.mContext = context;
        return instance;
    }
    public void addFullScreenView(OnTouchCloseListener listener){
        if (mContext == null){
            return;
        }
        ((Activity)mContext).runOnUiThread(new Runnable(){
            public void run() {
                // Created lazily inside the UI-thread runnable, so the Handler is bound to the
                // main looper.
                if (mHandler == null) {
                    mHandler = new Handler();
                }
                if (fullScreenView != null){//先移除屏幕
                    // Called from the UI thread, the runOnUiThread inside removeFullScreenView
                    // runs at once, so the old overlay is detached before the new one is created.
                    removeFullScreenView();
                }
                //添加全屏幕touch拦截
                fullScreenView = new RelativeLayout(mContext);
                fullScreenView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // 全屏监测，拦截所有点击触摸事件
                        return true;
                    }
                });
                ((Activity)mContext).addContentView(fullScreenView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // 5秒后触摸时回调关闭
                int time = 5;

                // Cancels a pending five-second switch from an earlier overlay so the delay
                // restarts for the new one.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (fullScreenView == null) {
                            return;
                        }
                        // 不拦截点击事件
                        fullScreenView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                // After the switch, every touch while the overlay is attached
                                // calls onTouchCloseAd, and returning false lets the touch reach
                                // views beneath; the listener can fire several times before
                                // removal.
                                if (fullScreenView != null && fullScreenView.getParent() != null) {
                                    listener.onTouchCloseAd();
                                }
                                return false;
                            }
                        });
                    }
                }, time * 1000);
            }
        });
    }
    public void removeFullScreenView(){
        if (mContext == null){
            return;
        }
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fullScreenView != null && fullScreenView.getParent() != null) {
                    // The field is cleared only when the overlay is actually detached; an overlay
                    // without a parent stays referenced.
                    if (fullScreenView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) fullScreenView.getParent()).removeView(fullScreenView);
                        fullScreenView = null;
                    }
                }
            }
        });
    }
}
