/*
 * Receives script results and ignores them.
 */
package app.broadcast;

import android.webkit.ValueCallback;

/**
 * 脚本执行结果的回调函数
 */
public class ScriptResultCallback implements ValueCallback<String> {
    @Override
    public void onReceiveValue(String s) {
        // 此处为 js 返回的结果
    }
}
