/*
 * Binds a verification element from XML into two lists of resource texts and a list of tracking
 * events. The JavaScriptResource and ExecutableResource children supply the texts, and each
 * TrackingEvents/Tracking child is built as a TrackingEvent. The three fields stay null until bind
 * runs.
 */
package app.vast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import xml.node.NodeBinder;
import xml.node.XmlNodeBuilder;

public class VastVerification implements NodeBinder {
    @Nullable
    public List<TrackingEvent> trackingEvents;

    @Nullable
    public List<String> javaScriptResources;

    @Nullable
    public List<String> executableResources;

    public VastVerification() {
    }

    @Override
    public void bind(@NonNull XmlNodeBuilder node) {
        // vendor 与 VerificationParameters 只读取，不保存
        node.getAttribute("vendor");
        this.javaScriptResources = node.selectTexts("JavaScriptResource");
        this.trackingEvents = node.buildList("TrackingEvents/Tracking", TrackingEvent.class);
        this.executableResources = node.selectTexts("ExecutableResource");
        node.selectText("VerificationParameters");
    }

}
