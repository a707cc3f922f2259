/*
 * Stand-in for org.json.XML (the standalone org.json artifact's XML converter, absent from Android's
 * built-in org.json). Only toJSONObject(String) is provided: elements become keys, repeated elements
 * become arrays, attributes become keys, text-only elements become values (numbers and booleans kept
 * as such), and mixed text goes under "content".
 */
package org.json;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Parses with the platform's DOM parser, so only one well-formed document with a single root
 * converts, and anything else gives a JSONException; org.json's own XML reader also takes several
 * top-level elements and makes a key for each.
 */
public class XML {

    public static JSONObject toJSONObject(String string) throws JSONException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            Document document = factory.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(string.getBytes(StandardCharsets.UTF_8)));
            JSONObject result = new JSONObject();
            Element root = document.getDocumentElement();
            put(result, name(root), convert(root));
            return result;
        } catch (JSONException e) {
            throw e;
        } catch (Exception e) {
            throw new JSONException(e.getMessage());
        }
    }

    private static String name(Node node) {
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }

    private static Object convert(Element element) throws JSONException {
        JSONObject object = new JSONObject();
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node attribute = attributes.item(i);
            if (!attribute.getNodeName().startsWith("xmlns")) {
                object.put(attribute.getNodeName(), value(attribute.getNodeValue()));
            }
        }
        StringBuilder text = new StringBuilder();
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                put(object, name(child), convert((Element) child));
            } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue());
            }
        }
        String content = text.toString().trim();
        if (object.length() == 0) {
            return content.isEmpty() ? "" : value(content);
        }
        if (!content.isEmpty()) {
            object.put("content", value(content));
        }
        return object;
    }

    private static void put(JSONObject object, String key, Object value) throws JSONException {
        if (!object.has(key)) {
            object.put(key, value);
            return;
        }
        Object existing = object.get(key);
        if (existing instanceof JSONArray) {
            ((JSONArray) existing).put(value);
        } else {
            JSONArray array = new JSONArray();
            array.put(existing);
            array.put(value);
            object.put(key, array);
        }
    }

    private static Object value(String text) {
        if ("true".equalsIgnoreCase(text)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(text)) {
            return Boolean.FALSE;
        }
        // Here only whole numbers of up to 18 digits become numbers; org.json's XML also turns
        // decimals into numbers and "null" into JSONObject.NULL, which stay strings here.
        if (text.matches("-?(0|[1-9][0-9]{0,17})")) {
            return Long.valueOf(text);
        }
        return text;
    }
}
