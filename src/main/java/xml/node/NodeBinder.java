package xml.node;

import androidx.annotation.NonNull;

/**
 * Binds an XML node to an object.
 */
public interface NodeBinder {

    /**
     * Populates this object with the corresponding data from the XML node.
     * @param builder XmlNodeBuilder object corresponding to the XML node.
     */
    void bind(@NonNull XmlNodeBuilder builder);
}
