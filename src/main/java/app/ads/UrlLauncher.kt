/*
 * Opens links either in an external handler or in the app's web view activity, and both paths
 * start the activity through startActivitySafely. FLAG_ACTIVITY_NEW_TASK is added whenever the
 * context is not an Activity. selectValue is a separate, set-based value picker.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import app.core.AppHelper
import com.common.webview.BaseWebViewActivity
import com.safedk.android.utils.Logger

object UrlLauncher  {
  @JvmField
  var ready: Boolean = false

  /**
   * matchInSet 为 true 时从集合中按 first、second 的顺序取值并与 current 比较；
   * 否则把 current 并入集合后取集合中的结果。
   */
  @JvmStatic
  fun selectValue(set: Set<Any?>, first: Any?, second: Any?, current: Any?, matchInSet: Boolean): Any? {
    var result = current
    if (matchInSet) {
      val found = if (set.contains(first)) {
        first
      } else if (set.contains(second)) {
        second
      } else {
        null
      }
      // Example with set {A, B}, first A and second B: current B gives null, current null gives A,
      // and any other current is returned unchanged.
      if (found == first && result == second) {
        result = null
      } else if (result == null) {
        result = found
      }
      return result
    }
    var candidates = set
    if (result != null) {
      val merged = (set + result).toSet()
      if (merged != null) {
        candidates = merged
      }
    }
    // Gives null unless exactly one candidate remains. For example, set {A} with current A gives
    // A, but with current B it gives null.
    return candidates.singleOrNull()
  }

  @JvmStatic
  fun openUrl(context: Context?, url: String?) {
    if (TextUtils.isEmpty(url)) {
      return
    }
    val intent = Intent("android.intent.action.VIEW")
    val uri = Uri.parse(url)
    // 非Activity上下文需要 FLAG_ACTIVITY_NEW_TASK
    if (context !is Activity) {
      intent.addFlags(268435456)
    }
    intent.data = uri
    // Resolving first prevents startActivity from throwing ActivityNotFoundException when no
    // installed app handles the link; a toast is shown instead.
    if (intent.resolveActivity(AppHelper.getApplication().packageManager) != null) {
      startActivitySafely(context, intent)
    } else {
      ToastHelper.getInstance()
        .showToast(AppHelper.getApplication(), "当前设备无法打开链接地址", false)
    }
  }

  @JvmStatic
  fun openWebView(context: Context?, url: String?, title: String?) {
    val intent = Intent(context, BaseWebViewActivity::class.java)
    intent.putExtra("url", url)
    intent.putExtra("title", title)
    if (context !is Activity) {
      intent.addFlags(268435456)
    }
    startActivitySafely(context, intent)
  }

  @JvmStatic
  fun startActivitySafely(context: Context?, intent: Intent?) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
    if (intent == null) {
      return
    }
    // Reached only with a non-null intent, and context must then be non-null too.
    context!!.startActivity(intent)
  }
}
