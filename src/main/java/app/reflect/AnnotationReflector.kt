/*
 * Collects static helpers on the companion object in three groups. Reflective readers fetch public
 * fields of AdsConstant and PayConstant and fall back to a caller's default. Thin wrappers look up
 * account, log-off and Bugly providers in RouterManager and either forward the call or return a
 * fallback. A converter replays a runtime annotation instance into a Kotlin reflection
 * AnnotationArgumentVisitor. The constant readers share two lazily cached Class fields.
 * processClassAnnotation recurses into nested annotations and sends every Class value through
 * toArrayClassId.
 */
package app.reflect

import app.ads.ChannelManager
import app.ads.ToastHelper
import app.callback2.ErrorCallback
import com.adv.core.AdsConstant
import com.common.common.Channel
import com.common.common.login.ThirdPartyLoginController
import com.common.route.account.AccountLoginProvider
import com.common.route.account.ThirdLoginOffProvider
import com.common.route.statistic.bugly.BuglyProvider
import com.mbridge.msdk.foundation.same.net.Aa
import com.pay.PayConstant
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.FqNameUnsafe
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue
import router.core.RouterManager
import android.content.Context
import android.text.TextUtils
import java.util.Locale
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

/**
 * Holds no instance state; every member lives in the companion object.
 */
class AnnotationReflector {
    companion object {
        @JvmField
        @Volatile
        var instance: AnnotationReflector? = null

        /**
         * Filled on first use by the three getAdsConstant readers and reused afterwards;
         * concurrent first calls each store the same class object.
         */
        @JvmField
        var adsConstantClass: Class<*>? = null

        /**
         * Filled on first use by getPayConstantString, the same way adsConstantClass is.
         */
        @JvmField
        var payConstantClass: Class<*>? = null

        /**
         * getField finds only public fields, and Field.get ignores its receiver for static fields.
         * Any failure falls back to defaultValue: a null or unknown name, a non-public field, or a
         * null or non-Int value. For example, getAdsConstantInt("X", 5) with no field X yields 5.
         */
        @JvmStatic
        fun getAdsConstantInt(fieldName: String?, defaultValue: Int): Int {
            return try {
                if (adsConstantClass == null) {
                    adsConstantClass = AdsConstant::class.java
                }
                val field = adsConstantClass!!.getField(fieldName)
                field.get(adsConstantClass) as Int
            } catch (e: Exception) {
                String.format(Locale.ENGLISH, "AdsConstant不存在%s变量", fieldName)
                defaultValue
            }
        }

        /**
         * Uses the same lookup as getAdsConstantInt, but the nullable cast lets a field that holds
         * null return null instead of defaultValue; a non-String value still falls back.
         */
        @JvmStatic
        fun getAdsConstantString(fieldName: String?, defaultValue: String?): String? {
            return try {
                if (adsConstantClass == null) {
                    adsConstantClass = AdsConstant::class.java
                }
                val field = adsConstantClass!!.getField(fieldName)
                field.get(adsConstantClass) as String?
            } catch (e: Exception) {
                String.format(Locale.ENGLISH, "AdsConstant不存在%s变量", fieldName)
                defaultValue
            }
        }

        /**
         * Uses the same lookup; a null or non-Boolean field value falls back to defaultValue.
         */
        @JvmStatic
        fun getAdsConstantBoolean(fieldName: String?, defaultValue: Boolean): Boolean {
            return try {
                if (adsConstantClass == null) {
                    adsConstantClass = AdsConstant::class.java
                }
                val field = adsConstantClass!!.getField(fieldName)
                field.get(adsConstantClass) as Boolean
            } catch (e: Exception) {
                String.format(Locale.ENGLISH, "AdsConstant不存在%s变量", fieldName)
                defaultValue
            }
        }

        /**
         * Reads PayConstant the same way, but every failed lookup also shows a toast warning
         * before returning defaultValue.
         */
        @JvmStatic
        fun getPayConstantString(fieldName: String?, defaultValue: String?): String? {
            return try {
                if (payConstantClass == null) {
                    payConstantClass = PayConstant::class.java
                }
                val field = payConstantClass!!.getField(fieldName)
                field.get(payConstantClass) as String?
            } catch (e: Exception) {
                ToastHelper.getInstance()
                    .showToast(String.format(Locale.ENGLISH, "警告，PayConstant不存在%s变量，此包不能发布！！！", fieldName))
                String.format(Locale.ENGLISH, "PayConstant不存在%s变量", fieldName)
                defaultValue
            }
        }

        /**
         * Hands the throwable to every registered BuglyProvider; with none registered it does
         * nothing.
         */
        @JvmStatic
        fun reportException(e: Throwable) {
            val list = RouterManager.getInstance().getProviders(
                BuglyProvider::class.java
            )
            if (!list.isEmpty()) {
                for (provider in list) {
                    provider.postCatchedException(e)
                }
            }
        }

        /**
         * Forwards the context to the AccountLoginProvider route if one exists; otherwise it does
         * nothing.
         */
        @JvmStatic
        fun notifyInGameSceneLoadEnd(context: Context?) {
            val `object` = RouterManager.getInstance().getSingleRoute(
                AccountLoginProvider::class.java
            )
            `object`?.initInGameFirstSceneLoadEnd(context)
        }

        /**
         * Passes whether the current channel name equals the Huawei channel's name, together with
         * the callback, to the shared ThirdPartyLoginController.
         */
        @JvmStatic
        fun checkHuaweiLogin(callback: ErrorCallback?) {
            val isHuawei = TextUtils.equals(
                ChannelManager.getInstance().channelName(),
                Channel.HUAWEI.getName()
            )
            // Lazily creates the shared login controller
            if (ThirdPartyLoginController.instance == null) {
                // The second null test inside the lock stops two threads that both saw null from
                // each creating a controller.
                synchronized(ThirdPartyLoginController::class.java) {
                    if (ThirdPartyLoginController.instance == null) {
                        ThirdPartyLoginController.instance = ThirdPartyLoginController()
                    }
                }
            }
            ThirdPartyLoginController.instance!!.login(isHuawei, callback)
        }

        /**
         * The elvis branch runs when no AccountLoginProvider is registered, or if the call itself
         * yields null. It reports error code 0 through callback, so callback must be non-null in
         * that case.
         */
        @JvmStatic
        fun startLogin(channel: Int, openId: String?, callback: ErrorCallback?) {
            val `object` = RouterManager.getInstance().getSingleRoute(
                AccountLoginProvider::class.java
            )
            `object`?.loginComStatic(channel, openId) ?: callback!!.onError(0, "没有登录实现")
        }

        /**
         * Prefers the account provider's log-off and falls back to ThirdLoginOffProvider only when
         * no AccountLoginProvider is registered; with neither registered it does nothing.
         */
        @JvmStatic
        fun logOff() {
            val `object` = RouterManager.getInstance().getSingleRoute(
                AccountLoginProvider::class.java
            )
            if (`object` != null) {
                `object`.doAccountLoginOff()
            } else {
                val objectOff = RouterManager.getInstance().getSingleRoute(
                    ThirdLoginOffProvider::class.java
                )
                objectOff?.doLogOff()
            }
        }

        /**
         * Returns 0 when no AccountLoginProvider is registered; otherwise it returns the
         * provider's server login state.
         */
        @JvmStatic
        fun getLoginState(): Int {
            val `object` = RouterManager.getInstance().getSingleRoute(
                AccountLoginProvider::class.java
            )
            return `object`?.serverLoginState() ?: 0
        }

        /**
         * Returns an empty string rather than null when no AccountLoginProvider is registered.
         */
        @JvmStatic
        fun getLoginSupportItemInfo(): String? {
            val `object` = RouterManager.getInstance().getSingleRoute(
                AccountLoginProvider::class.java
            )
            return if (`object` != null) {
                `object`.serverLoginSupportItemInfo()
            } else ""
        }

        /**
         * Passes isFirstLogin through to the provider; without a provider it returns an empty
         * string.
         */
        @JvmStatic
        fun getLoginUserInfo(isFirstLogin: Boolean): String? {
            val `object` = RouterManager.getInstance().getSingleRoute(
                AccountLoginProvider::class.java
            )
            return if (`object` != null) {
                `object`.serverLoginGetUserInfo(isFirstLogin)
            } else ""
        }

        @JvmStatic
        fun initAaNetwork() {
            try {
                // Invokes the SDK's private method b(String) through reflection
                val aa = Aa()
                val m = Aa::class.java.getDeclaredMethod("b", String::class.java)
                // getDeclaredMethod also returns non-public methods, and invoking one of them
                // without setAccessible would throw IllegalAccessException.
                m.isAccessible = true
                m.invoke(aa, "Y+H6DFttYrPQYcIT+F2F+F5/Hv==")
            } catch (ex: Throwable) {
                // Every Throwable is only printed, including an InvocationTargetException that
                // wraps an error from the invoked method, so callers never learn that the call
                // failed.
                ex.printStackTrace()
            }
        }

        /**
         * Appends one simple-name segment; for example, FqName("a.b") with "C" gives a.b.C.
         */
        @JvmStatic
        fun getChildClassId(packageName: FqName, className: String): FqName {
            return packageName.child(Name.identifier(className))
        }

        /**
         * Builds the child on the unsafe name, then converts it with toSafe() so callers get the
         * same FqName type as the overload above.
         */
        @JvmStatic
        fun getChildClassId(packageName: FqNameUnsafe, className: String): FqName {
            return packageName.child(Name.identifier(className)).toSafe()
        }

        /**
         * Calls each declared member method of annotationClass on sourceDescriptor and dispatches
         * on the value's runtime class. The cases are Class literals, boxed primitives, primitive
         * arrays, String, enums, nested annotations and object arrays; after all members it calls
         * visitEnd. Nested annotations recurse into their own sub-visitor. Any other value type
         * throws UnsupportedOperationException.
         */
        @JvmStatic
        fun processClassAnnotation(element: KotlinJvmBinaryClass.AnnotationArgumentVisitor, sourceDescriptor: Annotation, annotationClass: Class<*>) {
            try {
                for (method in annotationClass.declaredMethods) {
                    // Inaccessible annotation members are skipped
                    val value = try {
                        // Annotation members take no arguments, so invoke needs only the receiver;
                        // a null result fails on the !!.
                        method.invoke(sourceDescriptor)!!
                    } catch (ignored: IllegalAccessException) {
                        continue
                    }
                    val name = Name.identifier(method.name)
                    var valueClass: Class<*> = value.javaClass
                    // This check comes before the simple-visit set, even though Class is in that
                    // set, so class values go through toArrayClassId and reach the visitor as a
                    // ClassLiteralValue.
                    if (valueClass == Class::class.java) {
                        element.visitClassLiteral(name, toArrayClassId(value as Class<*>))
                    } else if (TYPES_ELIGIBLE_FOR_SIMPLE_VISIT.contains(valueClass)) {
                        element.visit(name, value)
                    } else if (Enum::class.java.isAssignableFrom(valueClass)) {
                        // An enum constant with its own body is an instance of an anonymous
                        // subclass whose isEnum is false; enclosingClass recovers the declaring
                        // enum so the ClassId names the enum type.
                        val enumValueClass = if (valueClass.isEnum) valueClass else valueClass.enclosingClass
                        val classId: ClassId = ReflectClassUtilKt.getClassId(enumValueClass)
                        val entryName = Name.identifier((value as Enum<*>).name)
                        element.visitEnum(name, classId, entryName)
                    } else if (Annotation::class.java.isAssignableFrom(valueClass)) {
                        // A runtime annotation value is a proxy that implements the annotation
                        // interface; single() extracts that interface and throws unless there is
                        // exactly one.
                        valueClass = valueClass.interfaces.single()
                        val annotationElement = element.visitAnnotation(name, ReflectClassUtilKt.getClassId(valueClass))
                        // When visitAnnotation returns null, the nested annotation is skipped
                        // entirely.
                        if (annotationElement != null) {
                            processClassAnnotation(annotationElement, value as Annotation, valueClass)
                        }
                    } else if (valueClass.isArray) {
                        val arrayElement = element.visitArray(name)
                        if (arrayElement != null) {
                            valueClass = valueClass.componentType
                            // The component type of an enum array is the enum itself, so the
                            // enclosingClass step used for single enum values is not needed.
                            if (valueClass.isEnum) {
                                val classId: ClassId = ReflectClassUtilKt.getClassId(valueClass)
                                for (o in value as Array<*>) {
                                    val entryName = Name.identifier((o as Enum<*>).name)
                                    arrayElement.visitEnum(classId, entryName)
                                }
                            } else if (valueClass == Class::class.java) {
                                for (o in value as Array<*>) {
                                    arrayElement.visitClassLiteral(toArrayClassId(o as Class<*>))
                                }
                            } else {
                                // Each element gets its own sub-visitor; the component type is
                                // already the annotation interface, so no proxy unwrapping is
                                // needed.
                                if (Annotation::class.java.isAssignableFrom(valueClass)) {
                                    for (o in value as Array<*>) {
                                        val elementVisitor = arrayElement.visitAnnotation(ReflectClassUtilKt.getClassId(valueClass))
                                        if (elementVisitor != null) {
                                            processClassAnnotation(elementVisitor, o as Annotation, valueClass)
                                        }
                                    }
                                } else {
                                    for (o in value as Array<*>) {
                                        arrayElement.visit(o)
                                    }
                                }
                            }
                            // Closes the array visitor; when visitArray returns null, the whole
                            // array is skipped and no visitEnd is sent.
                            arrayElement.visitEnd()
                        }
                    } else {
                        throw UnsupportedOperationException("Unsupported annotation argument value ($valueClass): $value")
                    }
                }
                // Runs once after all members, so any nested visitors have already been closed
                // when this visitor closes.
                element.visitEnd()
            } catch (throwable: Throwable) {
                // rethrow passes the original throwable through unchanged, so callers see the same
                // exception type that was raised inside.
                throw rethrow<Throwable>(throwable)
            }
        }

        // The boxed, array, Class and String values an annotation visitor takes as plain constants.
        private val TYPES_ELIGIBLE_FOR_SIMPLE_VISIT = setOf<Class<*>>(
            Int::class.javaObjectType, Char::class.javaObjectType, Byte::class.javaObjectType, Long::class.javaObjectType,
            Short::class.javaObjectType, Boolean::class.javaObjectType, Double::class.javaObjectType, Float::class.javaObjectType,
            IntArray::class.java, CharArray::class.java, ByteArray::class.java, LongArray::class.java,
            ShortArray::class.java, BooleanArray::class.java, DoubleArray::class.java, FloatArray::class.java,
            Class::class.java, String::class.java
        )

        /**
         * The cast to T is erased at runtime, so x is thrown as-is whatever T is; the Nothing
         * return type lets callers write throw rethrow(...).
         */
        private fun <T : Throwable> rethrow(x: Throwable): Nothing {
            throw x as T
        }

        /**
         * Counts the array nesting, then maps the innermost class. A primitive element folds one
         * dimension into its primitive array type: int[][] gives IntArray with 1 dimension, and
         * int gives Int with 0. void maps to Unit and keeps the count. Other classes become their
         * Kotlin counterpart where one is mapped, for example String[] gives kotlin.String with 1
         * dimension.
         */
        @JvmStatic
        fun toArrayClassId(value: Class<*>): ClassLiteralValue {
            var value = value
            var dimensions = 0

            // Unwraps array types down to the element class
            while (value.isArray) {
                ++dimensions
                value = value.componentType
            }

            if (value.isPrimitive) {
                if (value == Void.TYPE) {
                    return ClassLiteralValue(
                        ClassId.topLevel(StandardNames.FqNames.unit.toSafe()),
                        dimensions
                    )
                } else {
                    // Looks up the primitive by its JVM name, such as "int".
                    val primitiveType = JvmPrimitiveType.get(value.name).primitiveType
                    return if (dimensions > 0) ClassLiteralValue(
                        ClassId.topLevel(primitiveType.arrayTypeFqName),
                        dimensions - 1
                    ) else ClassLiteralValue(
                        ClassId.topLevel(primitiveType.typeFqName),
                        dimensions
                    )
                }
            } else {
                val classId: ClassId = ReflectClassUtilKt.getClassId(value)
                // mapJavaToKotlin returns null for classes with no Kotlin mapping, and the
                // reflected ClassId is then kept.
                val javaClassId: ClassId? = JavaToKotlinClassMap.INSTANCE.mapJavaToKotlin(classId.asSingleFqName())
                return ClassLiteralValue(javaClassId ?: classId, dimensions)
            }
        }
    }
}
