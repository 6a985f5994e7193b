/*
 * Source element type whose shared NO_SOURCE_ELEMENT instance stands for an absent source.
 */
package descriptors.model;

public interface SourceElement {
    SourceElement NO_SOURCE_ELEMENT = new SourceElement() {};
}
