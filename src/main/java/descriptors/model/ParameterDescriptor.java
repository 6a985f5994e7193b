/*
 * Marker subtype of ValueDescriptor that adds no members of its own.
 */
package descriptors.model;

public interface ParameterDescriptor extends ValueDescriptor {}
