package app.util

import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import org.xml.sax.InputSource

object XmlNode {
    /**
     * Parses an XML document (namespace aware) and returns its root element.
     */
    fun parse(xml: String): XmlElement {
        val factory = DocumentBuilderFactory.newInstance()
        // Namespace awareness gives nodes a localName. Without it, localName is null and the code
        // below falls back to the prefixed name.
        factory.isNamespaceAware = true
        return XmlElement(factory.newDocumentBuilder().parse(InputSource(StringReader(xml))).documentElement)
    }

    class XmlElement(val element: Element) {
        fun attributes(): Map<String, String> {
            val map = LinkedHashMap<String, String>()
            for (i in 0 until element.attributes.length) {
                val attribute = element.attributes.item(i)
                // Keys are local names, so two attributes with the same local name but different
                // prefixes collide; the later one wins.
                map[attribute.localName ?: attribute.nodeName] = attribute.nodeValue
            }
            return map
        }

        /** Element children only; text and comments are skipped. */
        fun children(): List<XmlElement> {
            val nodes = element.childNodes
            return (0 until nodes.length).map { nodes.item(it) }.filterIsInstance<Element>().map { XmlElement(it) }
        }

        /** The name without its namespace prefix. */
        fun name(): String = element.localName ?: element.tagName

        /**
         * textContent joins the text of all descendants; only leading and trailing whitespace is
         * dropped.
         */
        fun text(): String = element.textContent.trim()
    }
}
