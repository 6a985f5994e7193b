/*
 * Setter side of the property accessor pair; it declares no members beyond its Kotlin base.
 */
package descriptors.model;

public interface PropertySetterDescriptor extends kotlin.reflect.jvm.internal.impl.descriptors.rhiU {}
