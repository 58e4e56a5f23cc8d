/*
 * Converts item trees to XML and back. buildSelectionDocument turns each given item into an
 * element under a single selection root, recursing into children, and serialize writes the DOM as
 * indented UTF-8 text. fromXml parses text with DOCTYPE declarations rejected and recreates items
 * under a root item through readNode and createItem. Each element carries title, type and optional
 * mixins attributes plus one property child per value, and each property stores a numeric type
 * that parseValue uses to turn its text back into a value. Failures in building and serializing
 * are rethrown unchecked.
 */
package unnamed;

import com.fensalix.bfolders.base.ObjectSupport;
import com.fensalix.db.ItemIterator;
import com.fensalix.db.Transaction;
import com.fensalix.db.UniqueID;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Used to build serialized representation of item trees.
 * 
 */
public class ItemXmlConverter {

	/**
	 * "container" marks an item whose children follow as nested elements, "item" marks a leaf,
	 * and "selection" is the single root element. Each value of a property is a "property"
	 * element inside the item's element.
	 */
	private final static String ITEM_TAG = "item";
	private final static String PROPERTY_TAG = "property";
	private final static String NAME_ATTR = "name";
	private final static String CONTAINER_TAG = "container";
	private final static String SELECTION_TAG = "selection";

	private final static String TITLE_ATTR = "title";
	private final static String TYPE_ATTR = "type";
	private final static String MIXINS_ATTR = "mixins";

	/**
	 * Items keep their given order under the root; an empty array yields a selection element with
	 * no children.
	 */
	public static Document buildSelectionDocument(Object[] items, Transaction transaction) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.newDocument();

			Element selection = doc.createElement(SELECTION_TAG);
			for (Object item : items) {
				selection.appendChild(buildItemElement(doc, item, transaction));
			}
			doc.appendChild(selection);
			return doc;
		} catch (Throwable t) {
			// Any failure, including a checked ParserConfigurationException, leaves the method
			// unwrapped.
			throw sneakyThrow(t);
		}
	}

	/**
	 * Only the top-level items are returned; nested items are created under their parents but are
	 * not added to the list.
	 */
	public static List fromXml(String data, Object rootItem, Transaction transaction) throws IOException,
			ParserConfigurationException, SAXException {
		List nodes = new ArrayList();
		Document doc = parseXml(data);

		// The document's first child must be the root element, or this cast fails.
		Element docElement = (Element) doc.getChildNodes().item(0);
		NodeList childNodes = docElement.getChildNodes();

		for (int i = 0; i < childNodes.getLength(); i++) {
			Object node = readNode(childNodes.item(i), rootItem, transaction);
			if (node != null) {
				nodes.add(node);
			}
		}
		return nodes;
	}

	public static String serialize(Document doc) {
		try {
			DOMSource domSource = new DOMSource(doc);
			StringWriter stringWriter = new StringWriter();
			StreamResult streamResult = new StreamResult(stringWriter);
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			// Indenting adds whitespace text nodes between elements; readNode skips them when the
			// text is read back.
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// pass dom source and serialize data stream result into
			// transfer method.
			transformer.transform(domSource, streamResult);
			stringWriter.flush();
			return stringWriter.toString();
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// ===================================================
	// PRIVATES
	// ===================================================

	private static Document parseXml(String data) throws IOException, ParserConfigurationException, SAXException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// reject DOCTYPE declarations so that no external entities get resolved
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		factory.setExpandEntityReferences(false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		InputSource inputSource = new InputSource();
		inputSource.setCharacterStream(new StringReader(data));
		return builder.parse(inputSource);
	}

	/**
	 * Items with children become container elements carrying their whole subtree. Any other item
	 * becomes a single item element.
	 */
	private static Element buildItemElement(Document doc, Object item, Transaction transaction) {
		Element itemNode = null;

		// An item with at least one child becomes a container holding its property elements
		// followed by one element per child, in iterator order; for example a folder with two
		// notes gives a container with two item elements. Any other item becomes a leaf item
		// element.
		ItemIterator children = transaction.getItems(item);
		if (children.hasNext()) {
			itemNode = createItemElement(doc, CONTAINER_TAG, item, transaction);
			while (children.hasNext()) {
				itemNode.appendChild(buildItemElement(doc, children.nextItem(), transaction));
			}
		} else {
			itemNode = createItemElement(doc, ITEM_TAG, item, transaction);
		}
		return itemNode;
	}

	private static Object readNode(Node node, Object rootItem, Transaction transaction) {
		Object item = null;
		// Whitespace, other non-element nodes and properties create nothing.
		if (node.getNodeType() != Node.ELEMENT_NODE || PROPERTY_TAG.equals(node.getNodeName())) {
			return item;
		}

		Element element = (Element) node;
		item = createItem(element, rootItem, transaction);
		NodeList nodes = element.getChildNodes();
		// Only container elements have their children read, and each child item is created under
		// the new item; property children are handled by createItem instead, and the returned
		// items are already attached, so they are dropped.
		for (int i = 0; i < nodes.getLength() && element.getTagName().equals(CONTAINER_TAG); i++) {
			readNode(nodes.item(i), item, transaction);
		}
		return item;
	}

	private static Element createItemElement(Document doc, String tagName, Object item, Transaction transaction) {
		// The title is the display name from ObjectSupport with a fresh settings snapshot, not a
		// specific stored property.
		String title = ObjectSupport.getName(item, PreferencesStore.getInstance().createSettingsSnapshot(), transaction);
		String type = transaction.getPrimaryType(item);
		Element itemElement = doc.createElement(tagName);
		itemElement.setAttribute(TITLE_ATTR, title);
		itemElement.setAttribute(TYPE_ATTR, type);
		String[] mixins = transaction.getMixins(item);
		// The mixins attribute, separated by spaces, is written only when the item has at least one
		// mixin.
		if (mixins.length > 0) {
			Attr attr = doc.createAttribute(MIXINS_ATTR);
			attr.setValue(String.join(" ", mixins));
			itemElement.setAttributeNode(attr);
		}
		// A property with several values gets one element per value, all with the same name.
		for (String name : transaction.getPropertyNames(item)) {
			for (Object value : transaction.getPropertyValues(item, name)) {
				Element property = doc.createElement(PROPERTY_TAG);
				property.setAttribute(NAME_ATTR, name);
				// The type is written as a number and read back with Integer.parseInt in
				// createItem.
				property.setAttribute(TYPE_ATTR, String.valueOf(ChangeRecorder.ItemState.typeOf(value)));
				// Dates are written as epoch milliseconds, matching the DATE case of parseValue;
				// every other value uses toString, and parseValue reads a reference back as two
				// 16-digit hex halves.
				property.setTextContent(value instanceof Calendar ? String.valueOf(((Calendar) value)
						.getTimeInMillis()) : value.toString());
				itemElement.appendChild(property);
			}
		}
		return itemElement;
	}

	/**
	 * Folders and notes get the title as jlas:title and jlas:note; the stored properties and
	 * mixins follow.
	 */
	private static Object createItem(Element element, Object parentItem, Transaction transaction) {
		// Folders store the title as jlas:title and notes as jlas:note; for other types the title
		// is not stored here.
		String title = element.getAttribute(TITLE_ATTR);
		String type = element.getAttribute(TYPE_ATTR);
		Object item = transaction.addItem(parentItem, type);
		if ("jla:Folder".equals(type)) {
			transaction.setPropertyAsString(item, "jlas:title", title);
		} else if ("jla:Note".equals(type)) {
			transaction.setPropertyAsString(item, "jlas:note", title);
		}
		// Empty parts from splitting, such as those from doubled spaces, add no mixin.
		for (String mixin : element.getAttribute(MIXINS_ATTR).split(" ")) {
			if (mixin.length() > 0) {
				transaction.addMixin(item, mixin);
			}
		}
		// The linked map keeps property names in first-seen order and groups repeated values, so a
		// multi-valued property is set in one call; in types the last type seen for a name wins.
		Map<String, List<Object>> properties = new LinkedHashMap<String, List<Object>>();
		Map<String, Integer> types = new HashMap<String, Integer>();
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			// Text and whitespace nodes do not have this name, so only property elements are read.
			if (PROPERTY_TAG.equals(nodes.item(i).getNodeName())) {
				Element property = (Element) nodes.item(i);
				String name = property.getAttribute(NAME_ATTR);
				// A non-numeric type attribute makes parseInt throw NumberFormatException.
				int valueType = Integer.parseInt(property.getAttribute(TYPE_ATTR));
				if (!properties.containsKey(name)) {
					properties.put(name, new ArrayList<Object>());
				}
				properties.get(name).add(parseValue(property.getTextContent(), valueType));
				types.put(name, valueType);
			}
		}
		// Each property is set once with all its values and its recorded type.
		for (Map.Entry<String, List<Object>> property : properties.entrySet()) {
			transaction.setPropertyValues(item, property.getKey(), property.getValue().toArray(), types.get(property
					.getKey()));
		}
		return item;
	}

	private static Object parseValue(String text, int valueType) {
		// LONG becomes a Long, DATE a Calendar set from milliseconds, REFERENCE a UniqueID, and
		// any other type stays text; parseUnsignedLong accepts values above Long.MAX_VALUE, so
		// "ffffffffffffffff" as a half becomes -1.
		switch (valueType) {
		case Transaction.LONG:
			return Long.valueOf(text);
		case Transaction.DATE:
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(Long.parseLong(text));
			return calendar;
		case Transaction.REFERENCE:
			return new UniqueID(Long.parseUnsignedLong(text.substring(0, 16), 16), Long.parseUnsignedLong(text
					.substring(16), 16));
		default:
			return text;
		}
	}

	/**
	 * Rethrows the given throwable without declaring checked exceptions.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		// The unchecked cast is erased, so the original throwable is thrown as it is.
		throw (T) t;
	}
}
