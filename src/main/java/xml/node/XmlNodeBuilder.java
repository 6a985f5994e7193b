package xml.node;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.log.POBLog;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlNodeBuilder {
    @Nullable
    public Node node;

    public XmlNodeBuilder(@Nullable Node node) {
        this.node = node;
    }

    /**
     * Builds a list of nodes of the provided class using an xpath expression.
     * @param xPath to get nodes.
     * @param tClass to bind.
     * @param <T> type of the node binder class.
     * @return List of nodes; null otherwise.
     */
    @Nullable
    public <T extends NodeBinder> List<T> buildList(@NonNull String xPath, @NonNull Class<T> tClass) {
        NodeList nodeList = selectNodes(xPath);
        if (nodeList != null) {
            List<T> items = new ArrayList<>();
            for (int index = 0; index < nodeList.getLength(); index++) {
                Node node = nodeList.item(index);
                if (node != null) {
                    try {
                        T item = tClass.newInstance();
                        item.bind(new XmlNodeBuilder(node));
                        items.add(item);
                    } catch (Exception exception) {
                        POBLog.error("POBNodeBuilder", exception.getMessage());
                        return null;
                    }
                }
            }
            return items;
        } else {
            return null;
        }
    }

    /**
     * Returns a list of text using an xpath expression.
     * @param xPath for which to get the nodes.
     * @return List of String containing the text of the nodes; null otherwise.
     */
    @Nullable
    public List<String> selectTexts(@NonNull String xPath) {
        NodeList nodeList = selectNodes(xPath);
        if (nodeList != null) {
            List<String> texts = new ArrayList<>();
            for (int index = 0; index < nodeList.getLength(); index++) {
                Node node = nodeList.item(index);
                if (node != null) {
                    texts.add(node.getTextContent().trim());
                }
            }
            return texts;
        } else {
            return null;
        }
    }

    /**
     * Get the text of the current node.
     * @return Text of the current node; null if empty.
     */
    @Nullable
    public String getText() {
        if (node != null && !node.getTextContent().trim().isEmpty()) {
            return node.getTextContent().trim();
        }
        return null;
    }

    @Nullable
    public final NodeList selectNodes(@NonNull String xPath) {
        XPath xPathFinder = XPathFactory.newInstance().newXPath();
        NodeList nodeList = null;

        try {
            XPathExpression expression = xPathFinder.compile(xPath);
            nodeList = (NodeList) expression.evaluate(this.node, XPathConstants.NODESET);
        } catch (Exception exception) {
            POBLog.error("POBNodeBuilder", exception.getMessage());
        }

        return nodeList;
    }

    /**
     * Builds a node of the provided class using an xpath expression.
     * @param xPath to get the node.
     * @param tClass to bind.
     * @param <T> type of the node binder class.
     * @return Node of type T; null otherwise.
     */
    @Nullable
    public <T extends NodeBinder> T buildOne(@NonNull String xPath, @NonNull Class<T> tClass) {
        Node node = selectNode(xPath);
        if (node != null) {
            try {
                T item = tClass.newInstance();
                item.bind(new XmlNodeBuilder(node));
                return item;
            } catch (Exception exception) {
                POBLog.error("POBNodeBuilder", exception.getMessage());
            }
        }
        return null;
    }

    /**
     * Get the attribute of the current node.
     * @param name of the attribute.
     * @return String value for the attribute; null if not present.
     */
    @Nullable
    public String getAttribute(@NonNull String name) {
        Node node = selectNode(String.format("@%s", name));
        if (node != null) {
            return node.getTextContent().trim();
        } else {
            return null;
        }
    }

    /**
     * Returns the node using an xpath expression.
     * @param xPath for which to get the first node.
     * @return Node if found, null otherwise.
     */
    @Nullable
    public Node selectNode(@NonNull String xPath) {
        XPath xPathFinder = XPathFactory.newInstance().newXPath();
        Node node = null;

        try {
            XPathExpression expression = xPathFinder.compile(xPath);
            node = (Node) expression.evaluate(this.node, XPathConstants.NODE);
        } catch (Exception exception) {
            POBLog.error("POBNodeBuilder", exception.getMessage());
        }

        return node;
    }

    /**
     * Returns the name of the current node.
     * @return String name of the node.
     */
    @Nullable
    public String getNodeName() {
        if (node != null) {
            return node.getNodeName();
        }
        return null;
    }

    /**
     * Returns the text of the first node selected using an xpath expression.
     * @param xPath for which to get the first node text.
     * @return String value of the first node text; null otherwise.
     */
    @Nullable
    public String selectText(@NonNull String xPath) {
        String value = null;
        Node node = selectNode(xPath);
        if (node != null) {
            value = node.getTextContent().trim();
        }
        return value;
    }
}
