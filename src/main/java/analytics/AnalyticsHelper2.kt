/*
 * Collects static helpers that ask RouterManager for optional GDPR, GAID and app-log providers and
 * return a fixed fallback when none is routed. It also records a one-time registration event and
 * renders Kotlin type descriptors as text. The lazily created singleton is built mainly for its
 * constructor, which stores the ApplogProvider in the shared static applogProvider field.
 * submitStep and isStepReady work together through the AF_TT_REGISTER preference: once submitStep
 * has stored 1 under that key, isStepReady answers false.
 */
package analytics

import android.content.Context
import app.ads.DebugLog
import app.ads.PrefsHelper
import app.core.AppHelper
import com.common.common.OnlineConfig
import com.common.route.applog.ApplogProvider
import com.common.route.gaid.GaidProvider
import com.common.route.privacy.GDPRProvider
import com.common.route.privacy.NewGDPRDelegate
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import router.core.RouterManager
import app.analytics.AppsFlyerTracker

class AnalyticsHelper2(mode: Int) {
  companion object {

    /**
     * Shared by all instances. The constructor fills it when mode is not 1, and it stays null
     * until then or when no ApplogProvider is routed.
     */
    @JvmField
    var applogProvider: ApplogProvider? = null

    @Volatile
    private var instance: AnalyticsHelper2? = null

    /**
     * Double-checked locking on the volatile field creates at most one instance. It is built with
     * mode 0, so the first call also fills applogProvider.
     */
    @JvmStatic
    fun getInstance(): AnalyticsHelper2? {
      if (instance == null) {
        synchronized(AnalyticsHelper2::class.java) {
          if (instance == null) {
            instance = AnalyticsHelper2(0)
          }
        }
      }
      return instance
    }

    @JvmStatic
    val isInEeaOrUnknown: Boolean
      get() {
        // With no GDPR provider routed, the user is treated as outside the EEA.
        val provider = RouterManager.getInstance().getSingleRoute(GDPRProvider::class.java) ?: return false
        return provider.locationInEeaOrUnknown()
      }



    @JvmStatic
    @JvmName("submitStep")
    fun reportTtRegister(
      context: Context?) {
      // The event is sent before the flag is stored, so isStepReady turns false only after the
      // send call has returned.
      AppsFlyerTracker.getInstance().sendUpEvent(context, "tt_register")
      PrefsHelper.getInstance().setInt("AF_TT_REGISTER", 1)
    }

    @JvmStatic
    fun logDev(i: String) {
      DebugLog.log("COM-SDK_DEV", i, 0)
    }


    @JvmStatic
    fun getGaid(): String? {
      val provider = RouterManager.getInstance().getSingleRoute(GaidProvider::class.java)
      return provider?.gaid
    }

    /**
     * Every check must pass: the app is an install version, the flag is not yet 1, and
     * isNewInstall is nonzero. For example, isNewInstall 1 with the flag at 0 gives true, and
     * after submitStep the same call gives false.
     */
    @JvmStatic
    @JvmName("isStepReady")
    fun shouldReportInstall(isNewInstall: Int): Boolean {
      if (!OnlineConfig.isInstallVersion(AppHelper.getApplication())) {
        return false
      }

      if (PrefsHelper.getInstance().getInt2("AF_TT_REGISTER", 0) == 1) {
        return false
      }
      if (isNewInstall == 0) {
        return false
      }
      return true
    }

    @JvmStatic
    fun showGdpr(context: Context?, type: Int, countryCode: String?, delegate: NewGDPRDelegate?) {
      val provider = RouterManager.getInstance().getSingleRoute(GDPRProvider::class.java)
      // delegate must be non-null here. It receives -1, 1 and a fixed message instead of the
      // provider's dialog.
      if (provider == null) {
        delegate!!.onComplete(-1, 1, "默认不需要GDPR")
      } else {
        provider.showGDPRInApp(context, type, countryCode, delegate)
      }
    }

    @JvmStatic
    fun describeDescriptor(descriptor: TypeConstructor): String {
      val builder = StringBuilder()
      appendLine("type: $descriptor", builder)
      appendLine("hashCode: " + descriptor.hashCode(), builder)
      appendLine("javaClass: " + descriptor.javaClass.canonicalName, builder)
      // Walks outward through containing declarations until null, and each level adds two lines. A
      // chain of three declarations therefore gives 3 + 2×3 = 9 lines.
      var containingDeclaration: DeclarationDescriptor? = descriptor.getDeclarationDescriptor()
      while (containingDeclaration != null) {
        appendLine(StringBuilder("fqName: ").append(DescriptorRenderer.FQ_NAMES_IN_TYPES.render(containingDeclaration)).toString(), builder)
        appendLine("javaClass: " + containingDeclaration.javaClass.canonicalName, builder)
        containingDeclaration = containingDeclaration.getContainingDeclaration()
      }
      return builder.toString()
    }

    @JvmStatic
    fun appendLine(s: String, builder: StringBuilder): StringBuilder {
      return builder.append(s).append('\n')
    }

    @JvmField
    var eventNames = arrayOf("dbt_ad_request","dbt_ad_success","dbt_ad_show","dbt_ad_click","dbt_ad_showTimeOut","dbt_ad_videoComplete","dbt_ad_requestError","dbt_ad_showError")


    /**
     * 检查用户是否允许个性化广告。
     *
     * 未接入GDPRProvider时默认允许。
     *
     * @param context 用于检查是否允许个性化广告的上下文。
     * @return 如果用户允许个性化广告，则返回`true`；否则返回`false`。
     */
    @JvmStatic
    fun isAllowPersonalAds(context: Context?): Boolean {
      val provider = RouterManager.getInstance().getSingleRoute(GDPRProvider::class.java) ?: return true

      return provider.isAllowShowPersonalAds(context)

    }

  }



  init {
    // Mode 1 skips the lookup and leaves applogProvider as it was.
    if (mode != 1) {
      applogProvider = RouterManager.getInstance().getSingleRoute(ApplogProvider::class.java)
    }
  }

}
