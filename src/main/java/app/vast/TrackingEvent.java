/*
 * Holds one tracking entry bound from an XML node. event and offset come from the node's
 * attributes, and url comes from its text.
 */
package app.vast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xml.node.NodeBinder;
import xml.node.XmlNodeBuilder;

public class TrackingEvent implements NodeBinder {
    @Nullable
    public String event;
    @Nullable
    public String offset;


    @Nullable
    public String url;

    @Override
    public void bind(@NonNull XmlNodeBuilder node) {
        this.event = node.getAttribute("event");
        this.url = node.getText();
        this.offset = node.getAttribute("offset");
    }
}
