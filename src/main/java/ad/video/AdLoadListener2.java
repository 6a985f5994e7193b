/*
 * Load outcome callbacks; VideoAdLoader calls onAdLoad after a successful download and onAdFail on
 * failure.
 */
package ad.video;

/**
 * 广告加载 回调接口
 */
public interface AdLoadListener2 {

    void onAdLoad();

    void onAdFail();
}
