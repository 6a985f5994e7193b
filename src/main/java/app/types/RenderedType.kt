/*
 * Serves as the base for simple types that hand nullability and attribute changes to two abstract
 * copy methods. Its debug toString prints bracketed annotations, the constructor, any type
 * arguments and a trailing ? when the type is nullable.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes

abstract class RenderedType : SimpleType() {
    abstract fun copyWithNullability(nullable: Boolean): RenderedType
    abstract fun copyWithAttributes(attributes: TypeAttributes): RenderedType

    override fun makeNullableAsSpecified(nullable: Boolean): SimpleType {
        return copyWithNullability(nullable)
    }

    override fun replaceAttributes(attributes: TypeAttributes): SimpleType {
        return copyWithAttributes(attributes)
    }

    /**
     * For example, a nullable type with constructor List and one argument String prints as
     * List<String>?.
     */
    override fun toString(): String = buildString {
        annotations.forEach { append("[${DescriptorRenderer.DEBUG_TEXT.renderAnnotation(it, null)}] ") }
        append(constructor)
        if (arguments.isNotEmpty()) append(arguments.joinToString(", ", "<", ">"))
        if (isMarkedNullable) append("?")
    }
}
