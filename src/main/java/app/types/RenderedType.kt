package app.types

import model.Annotatable
import model.NullabilityAware
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer

abstract class RenderedType : SimpleTypeBase(), Annotatable, NullabilityAware {
    abstract fun copyWithNullability(nullable: Boolean): RenderedType
    abstract fun copyWithAttributes(attributes: TypeAttributes): RenderedType

    override fun withNullability(nullable: Boolean): SimpleTypeBase {
        return copyWithNullability(nullable)
    }

    override fun withAttributes(attributes: TypeAttributes): SimpleTypeBase {
        return copyWithAttributes(attributes)
    }

    /**
     * Renders as bracketed annotations, constructor name, angle-bracketed arguments, then "?" when
     * marked nullable, e.g. "[A] List<Int>?".
     */
    override fun toString(): String = buildString {
        annotations.forEach { append("[${DescriptorRenderer.FKddw(DescriptorRenderer.nq, it, null, 2, null)}] ") }
        append(constructorName())
        if (arguments.isNotEmpty()) append(arguments.joinToString(", ", "<", ">"))
        if (isMarkedNullable) append("?")
    }
}
