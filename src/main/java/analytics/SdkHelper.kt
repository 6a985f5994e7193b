/*
 * Provides static helpers that read the device's OpenGL ES version once, post data encrypted with
 * a fresh key for each request, and test whether a Kotlin type is a non-suspend function type.
 * glVersion is cached in the companion and shared by every caller. The SdkHelper instance itself
 * only implements ValueProvider, and its getValue always yields null.
 */
package analytics

import activity.ActivityState
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import ads.callback.ValueProvider
import app.ads.dispatch.TextHelper
import com.android.volley.EncryptTool
import kotlin.reflect.jvm.internal.impl.builtins.FunctionTypesKt
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionTypeKind
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import http.HttpRequest
import http.HttpRequestConfig
import http.HttpResponse
import java.nio.charset.Charset
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt
import network.HttpHeaders

class SdkHelper(localConfigVal: ActivityState) : ValueProvider<Any?> {
  companion object{

    /**
     * Stays null until getGlVersion succeeds or fails. A failure stores the text "null", which is
     * non-null, so the lookup is never retried.
     */
    var glVersion: String? = null

    @JvmStatic
    fun getGlVersion(activity: Activity): String? {
      if (glVersion == null) {
        try {
          activity.toString()
          glVersion =
            (activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).deviceConfigurationInfo.glEsVersion
        } catch (e: Exception) {
          e.printStackTrace()
          glVersion = "null"
        }
      }
      return glVersion
    }


    @JvmStatic
    fun postEncrypted(
      url: String?, timeoutMs: Int, data: String?
    ):HttpResponse?  {
      // One random key per call feeds the csrf-token header, the encrypted URL path and the
      // encrypted body, so all three derive from the same key.
      val key: String = EncryptTool.getRandomKey()
      val uriSettings = HttpHeaders.headerKeys
      val sender = HttpRequestConfig()
      sender.timeoutMs = 30000
      sender.headerDefaults = HttpHeaders.headerDefaults
      sender.headerKeys = HttpHeaders.headerKeys
      // Replaces the 30000 default set above, so the caller's timeoutMs is the value used.
      sender.timeoutMs = timeoutMs
      val token: String = TextHelper.joinStrings(key, "")
      sender.headers.put("csrf-token", token)
      val ep=EncryptTool.getEncryptUrlPathFromOrigin(url, key)
      val encryptStr: String = EncryptTool.encryptDataWithAES_ECB_PKCS7Padding(data, key)
      val content = encryptStr.toByteArray(Charset.forName("UTF-8"))
      val request= HttpRequest(
        ep,
        null,
        "application/x-www-form-urlencoded;charset=UTF-8",
        content
      )
      // Only failures of execute are caught and turned into a null result. Errors raised while
      // encrypting propagate to the caller.
      try {
        val response = sender.execute(request)
        return response
      }catch (e:Exception){
        e.printStackTrace()
      }
      return null
    }

    /**
     * 判断给定类型是否为函数类型；类型参数时递归检查 TypeUtilsKt 返回的对应类型。
     * */
     @JvmStatic
     fun isFunctionType(type: KotlinType): Boolean {
      // A built-in function class counts unless its kind is SuspendFunction, so a suspend function
      // type is false at this step.
      val classifier: ClassifierDescriptor? = type.constructor.declarationDescriptor
      val declaresDefaultValue = (classifier != null
      && FunctionTypesKt.isBuiltinFunctionalClassDescriptor(classifier))
      && FunctionTypesKt.getFunctionTypeKind(classifier) != FunctionTypeKind.SuspendFunction.INSTANCE
      if (declaresDefaultValue) {
        return true
      }
      val containingDeclaration: ClassifierDescriptor? = type.constructor.declarationDescriptor
      val typeParameter = containingDeclaration as? TypeParameterDescriptor
      // For a type parameter, the check repeats on its representative upper bound, so T : (Int) ->
      // Unit gives true. Recursion stops at the first bound that is not a type parameter.
      return if (typeParameter != null) {
        isFunctionType(TypeUtilsKt.getRepresentativeUpperBound(typeParameter))
      } else false
    }

  }

  override fun getValue(): Any? {
    return null
  }

}
