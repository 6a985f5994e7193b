package app.ads.dispatch

import annotations.Annotatable
import com.applovin.mediation.MaxAdFormat
import com.elvovia.ad.FiveAdInterface
import com.google.android.gms.internal.ads.zzer
import com.inmobi.media.go
import com.inmobi.media.hp
import com.mbridge.msdk.foundation.same.report.s_2
import flags.FlagSet
import java.io.File
import java.util.Collections
import java.util.HashMap
import org.json.JSONException

object ReportBuilder {
  fun createMap(k:String,v:String,k1:String,v1:String):HashMap<String,String>{
    val map= HashMap<String,String>()
    map.put(k,v)
    map.put(k1,v1)
    return map
  }
  fun createSyncMap():MutableMap<Any, Any>{
    return Collections.synchronizedMap(HashMap<Any, Any>())
  }

  fun buildKeyWithObject(prefix:String, instance:Annotatable, suffix:String): StringBuilder {
    return StringBuilder().append(prefix).append(instance).append(suffix)
  }

  fun reportJsonError(e2:JSONException,im:go) {
    im.a(hp(e2))
  }
  fun createConfig(uniqueKey:String): s_2 {
    return s_2.a_2(uniqueKey).a()
  }
  fun buildLongKey(prefix:String, id:Long, suffix:String):StringBuilder {
    return java.lang.StringBuilder().append(prefix).append(id).append(suffix)
  }

  fun getBooleanValue(provider:FlagSet.BooleanField, key:Int, defaultValue:String ):Boolean{
    return provider.read(key)
  }

  fun appendAll(
    builder:StringBuilder, value1:String, value2:String, value3:String,value4:String) {
    builder.append(value1)
    builder.append(value2)
    builder.append(value3)
    builder.append(value4)
  }

  fun buildAdKey(maxFormat: MaxAdFormat, builder: StringBuilder, delimiter: String, korAd: FiveAdInterface, suffix: String) = builder
      .append(maxFormat.label)
      .append(delimiter)
      .append(korAd.slotId)
      .append(suffix).toString()

  fun logError(prefix: String, errorCode: Int, errorMessage: String) {
    zzer.zze(errorMessage, prefix + errorCode)
  }

  fun appendFilePath(outputFile: File, builder: StringBuilder): String {
    builder.append(outputFile.absolutePath)
    return builder.toString()
  }

  fun appendLong(builder: StringBuilder, beginTime: Long, message: String) = builder.append(beginTime).append(message).toString()
  fun appendAndWrap(
    builder: StringBuilder, message: String, stringValue: String, stringBuffer: StringBuffer, prefix: String
  ): StringBuilder {
    builder
        .append(message)
        .append(stringValue)
    stringBuffer.append(builder.toString())
    return StringBuilder().append(prefix)
  }

}
