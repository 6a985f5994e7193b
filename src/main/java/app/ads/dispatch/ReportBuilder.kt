/*
 * Collects stateless static helpers that build two-entry and synchronized maps, concatenate key
 * strings from ad, descriptor and file values, and forward errors to third-party SDK calls. Each
 * helper that takes a StringBuilder appends to the caller's builder, so the caller keeps ownership
 * of that buffer.
 */
package app.ads.dispatch

import com.applovin.mediation.MaxAdFormat
import com.elvovia.ad.FiveAdInterface
import com.google.android.gms.internal.ads.zzer
import com.inmobi.media.go
import com.inmobi.media.hp
import com.mbridge.msdk.foundation.same.report.s_2
import java.io.File
import java.util.Collections
import java.util.HashMap
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags
import org.json.JSONException

object ReportBuilder {
  @JvmStatic
  fun <V> createMap(k:String,v:V,k1:String,v1:V):HashMap<String,V>{
    val map= HashMap<String,V>()
    // If k equals k1, the second put replaces the first, leaving a single entry that holds v1.
    map.put(k,v)
    map.put(k1,v1)
    return map
  }
  @JvmStatic
  fun <K, V> createSyncMap():MutableMap<K, V>{
    // Each single call is synchronized on the map, but iterating over it still needs a manual
    // synchronized block on the map.
    return Collections.synchronizedMap(HashMap<K, V>())
  }

  @JvmStatic
  fun buildKeyWithObject(prefix:String, instance:Annotated, suffix:String): StringBuilder {
    return StringBuilder().append(prefix).append(instance).append(suffix)
  }

  @JvmStatic
  fun reportJsonError(e2:JSONException,im:go) {
    im.a(hp(e2))
  }
  @JvmStatic
  fun createConfig(uniqueKey:String): s_2 {
    return s_2.a_2(uniqueKey).a()
  }
  @JvmStatic
  fun buildLongKey(prefix:String, id:Long, suffix:String):StringBuilder {
    return java.lang.StringBuilder().append(prefix).append(id).append(suffix)
  }

  @JvmStatic
  fun getBooleanValue(provider:Flags.BooleanFlagField, key:Int, defaultValue:String ):Boolean{
    return provider.get(key)
  }

  @JvmStatic
  fun appendAll(
    builder:StringBuilder, value1:String, value2:String, value3:String,value4:String) {
    builder.append(value1)
    builder.append(value2)
    builder.append(value3)
    builder.append(value4)
  }

  /**
   * The result is label, delimiter, slotId and suffix in that order. For example, delimiter "_"
   * and slotId "7" give the label followed by "_7" and the suffix.
   */
  @JvmStatic
  fun buildAdKey(maxFormat: MaxAdFormat, builder: StringBuilder, delimiter: String, korAd: FiveAdInterface, suffix: String) = builder
      .append(maxFormat.label)
      .append(delimiter)
      .append(korAd.slotId)
      .append(suffix).toString()

  @JvmStatic
  fun logError(prefix: String, errorCode: Int, errorMessage: String) {
    // The second argument joins prefix with the decimal code, so "err" and 3 give "err3".
    zzer.zze(errorMessage, prefix + errorCode)
  }

  @JvmStatic
  fun appendFilePath(outputFile: File, builder: StringBuilder): String {
    builder.append(outputFile.absolutePath)
    // Returns everything in the builder, not just the path.
    return builder.toString()
  }

  @JvmStatic
  fun appendLong(builder: StringBuilder, beginTime: Long, message: String) = builder.append(beginTime).append(message).toString()
  @JvmStatic
  fun appendAndWrap(
    builder: StringBuilder, message: String, stringValue: String, stringBuffer: StringBuffer, prefix: String
  ): StringBuilder {
    builder
        .append(message)
        .append(stringValue)
    // Copies the builder's whole content, including any earlier text, into stringBuffer. The
    // returned builder is new and starts with prefix, while the passed builder keeps its text.
    stringBuffer.append(builder.toString())
    return StringBuilder().append(prefix)
  }

}
