/*
 * Merges Android manifests: reads the app manifest named by the first argument, drops its
 * tools:node="remove" components while keeping their tag|name keys, then handles each library
 * manifest from the third argument on, in order. For each library, new uses-permission elements
 * and all queries children go before application. Each application child is imported whole, or,
 * when a component with the same key exists, only its missing children are added. Placeholders are
 * replaced only after every library is merged, so imported attributes are covered too;
 * whitespace-only text is then stripped before the indented result is written to the second
 * argument.
 */
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Minimal manifest merger (run as `java ManifestMerger.java app.xml out.xml lib1.xml lib2.xml ...`).
 * Copies every library's application components (activity, service, receiver, provider, meta-data, ...),
 * uses-permission and queries into the app manifest. A component already present (same tag and
 * android:name) gets the library's missing meta-data / intent-filter children, as AGP does for
 * Firebase's ComponentDiscoveryService. ${applicationId} becomes the app package. An app element
 * with tools:node="remove" removes that component. No other tools: markers or rules are implemented.
 */
public class ManifestMerger {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    static final String TOOLS = "http://schemas.android.com/tools";

    public static void main(String[] args) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Required for getAttributeNS with the ANDROID and TOOLS URIs; a parser that is not
        // namespace-aware would find no matches for those lookups.
        f.setNamespaceAware(true);
        Document app = f.newDocumentBuilder().parse(new File(args[0]));
        Element manifest = app.getDocumentElement();
        String pkg = manifest.getAttribute("package");
        Element application = first(manifest, "application");
        List<String> removed = new ArrayList<>();
        // children() returns a copied list, so removing elements inside this loop does not skip
        // siblings, as removing while walking a live NodeList would.
        for (Element e : children(application)) {
            if ("remove".equals(e.getAttributeNS(TOOLS, "node"))) {
                // The key is recorded before removal, e.g. "service|com.example.Sync", so the same
                // component from any library is skipped later.
                removed.add(key(e));
                application.removeChild(e);
            }
        }
        // args[1] is the output file, so libraries start at index 2; each library sees what the
        // earlier ones added.
        for (int i = 2; i < args.length; i++) {
            Document lib = f.newDocumentBuilder().parse(new File(args[i]));
            Element libManifest = lib.getDocumentElement();
            for (Element e : children(libManifest)) {
                if (e.getTagName().equals("uses-permission") && find(manifest, e) == null) {
                    // importNode with a deep copy is needed because nodes from the library
                    // Document cannot be inserted into app directly; inserting before application
                    // keeps permissions ahead of it.
                    manifest.insertBefore(app.importNode(e, true), application);
                } else if (e.getTagName().equals("queries")) {
                    Element q = first(manifest, "queries");
                    if (q == null) q = (Element) manifest.insertBefore(app.createElement("queries"), application);
                    for (Element c : children(e)) q.appendChild(app.importNode(c, true));
                }
            }
            Element libApp = first(libManifest, "application");
            // A library without application still contributes the permissions and queries handled
            // above.
            if (libApp == null) continue;
            for (Element e : children(libApp)) {
                if (removed.contains(key(e))) continue;
                Element existing = find(application, e);
                if (existing == null) {
                    application.appendChild(app.importNode(e, true));
                } else {
                    for (Element c : children(e)) {
                        // The existing component's own attributes and children are kept; only
                        // children that find() reports missing are added.
                        if (find(existing, c) == null) existing.appendChild(app.importNode(c, true));
                    }
                }
            }
        }
        replacePlaceholders(manifest, pkg);
        stripWhitespace(manifest);
        var t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(app), new StreamResult(new File(args[1])));
    }

    static String key(Element e) {
        return e.getTagName() + "|" + e.getAttributeNS(ANDROID, "name");
    }

    /** Child of parent with the same tag and android:name (intent-filters: same text content). */
    static Element find(Element parent, Element like) {
        for (Element c : children(parent)) {
            if (!c.getTagName().equals(like.getTagName())) continue;
            String name = like.getAttributeNS(ANDROID, "name");
            // When like has an android:name, only the name is compared; otherwise the trimmed text
            // content of both and their attribute counts must match, not the attribute values.
            if (!name.isEmpty() ? name.equals(c.getAttributeNS(ANDROID, "name"))
                    : c.getTextContent().trim().equals(like.getTextContent().trim())
                        && c.getAttributes().getLength() == like.getAttributes().getLength()) {
                return c;
            }
        }
        return null;
    }

    static Element first(Element parent, String tag) {
        for (Element c : children(parent)) if (c.getTagName().equals(tag)) return c;
        return null;
    }

    static List<Element> children(Element parent) {
        List<Element> out = new ArrayList<>();
        NodeList nl = parent.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) out.add((Element) nl.item(i));
        }
        return out;
    }

    static void stripWhitespace(Node n) {
        NodeList nl = n.getChildNodes();
        // Walks backwards because removeChild shifts later items of the live NodeList down;
        // counting down leaves the unvisited indices unchanged.
        for (int i = nl.getLength() - 1; i >= 0; i--) {
            Node c = nl.item(i);
            if (c.getNodeType() == Node.TEXT_NODE && c.getNodeValue().trim().isEmpty()) n.removeChild(c);
            else stripWhitespace(c);
        }
    }

    static void replacePlaceholders(Element e, String pkg) {
        var attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Node a = attrs.item(i);
            if (a.getNodeValue().contains("${applicationId}")) {
                a.setNodeValue(a.getNodeValue().replace("${applicationId}", pkg));
            }
        }
        for (Element c : children(e)) replacePlaceholders(c, pkg);
    }
}
