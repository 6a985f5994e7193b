/*
 * Marker interface that adds no members to DescriptorWithSource.
 */
package descriptors.model;

public interface DeclarationOwner extends DescriptorWithSource {}
