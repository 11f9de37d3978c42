/*
 * Reads an XML document with an XmlPullParser into a tree of Tag nodes, each holding its element
 * name, attributes, child elements in document order and text. parse(String) opens a file and
 * delegates to parse(InputStream), which checks the document start and hands the root element to
 * the recursive parseTag. Any parse failure or unexpected event yields null rather than a partial
 * tree. Tag.print dumps a tree to the log.
 */
package com.qualerix.server.pm;

import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class RKManifestParser {
    private static final String TAG = "RKPackageParser";

    /**
     * One parsed element; parseTag sets name and text directly, while attributes and children go
     * through addAttr and addSubTag.
     */
    public static class Tag {
        public String name;
        /**
         * Holds only the last text run seen inside the element, since each TEXT event overwrites
         * it.
         */
        public String text;
        /**
         * A repeated attribute name keeps the last value put.
         */
        private HashMap<String, String> attributes = new HashMap<String, String>();
        private ArrayList<Tag> subTags = new ArrayList<Tag>();

        public void addAttr(String key, String value) {
            attributes.put(key, value);
        }

        public void addSubTag(Tag subTag) {
            subTags.add(subTag);
        }

        public String getAttr(String key) {
            return attributes.get(key);
        }

        public ArrayList<Tag> getSubTags() {
            return subTags;
        }

        /**
         * Returns a fresh list of direct children whose name equals the argument, in document
         * order; grandchildren are not searched, and an empty list means no match.
         */
        public ArrayList<Tag> getSubTags(String name) {
            ArrayList<Tag> result = new ArrayList<>();
            Tag tag;
            int n = subTags.size();
            for (int i = 0; i < n; i++) {
                tag = subTags.get(i);
                if (tag.name.equals(name)) {
                    result.add(tag);
                }
            }
            return result;
        }

        public void print() {
            print(0);
        }

        /**
         * Logs this node and its subtree at error level, indenting each nesting level by two more
         * spaces; attribute order follows HashMap iteration, not the document.
         */
        public void print(int level) {
            String indent = getIndentString(level);
            String key;
            Tag tag;

            Log.e(TAG, indent + "name: " + name);
            for (Iterator<String> it = attributes.keySet().iterator(); it.hasNext();) {
                key = it.next();
                Log.e(TAG, indent + "attr: " + key + " -- " + attributes.get(key));
            }
            for (int i = 0, n = subTags.size(); i < n; i++) {
                tag = subTags.get(i);
                tag.print(level + 1);
            }
        }

        /**
         * Builds two spaces per level, e.g. level 2 gives four spaces; zero or a negative level
         * gives an empty string.
         */
        private String getIndentString(int level) {
            StringBuffer sb = new StringBuffer();
            while (level > 0) {
                sb.append("  ");
                level--;
            }
            return new String(sb);
        }
    }

    /**
     * Returns null if the file cannot be opened; errors on close are ignored once parsing has
     * finished.
     */
    public static Tag parse(String path) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        Tag result = parse(in);
        try {
            in.close();
        } catch (IOException e) { }
        return result;
    }

    public static Tag parse(InputStream in) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(in, "UTF-8");
            // A fresh parser must report START_DOCUMENT; the following next call then advances to
            // the root element's start tag.
            if (parser.getEventType() != XmlPullParser.START_DOCUMENT) {
                return null;
            }

            parser.next();
            Tag tag = parseTag(parser);
            if (tag == null) {
                return null;
            }
            // Advances past the root's end tag; the returned event is not checked.
            parser.next();
            return tag;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Expects the parser on a START_TAG and leaves it on the matching END_TAG, which lets the
     * caller's loop resume with next after a recursive call.
     */
    private static Tag parseTag(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            return null;
        }
        Tag tag = new Tag();
        tag.name = parser.getName();
        int n = parser.getAttributeCount();
        for (int i = 0; i < n; i++) {
            tag.addAttr(parser.getAttributeName(i), parser.getAttributeValue(i));
        }

        Tag subTag;
        int eventType;
        // consume child tags and text until the closing tag
        while (true) {
            eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG) {
                subTag = parseTag(parser);
                // A failed child fails the whole tree upward.
                if (subTag == null) {
                    return null;
                }
                tag.addSubTag(subTag);
            } else if (eventType == XmlPullParser.TEXT) {
                tag.text = parser.getText();
            } else {
                break;
            }
        }
        // The loop also exits on END_DOCUMENT, e.g. for truncated input, which is rejected here.
        if (eventType != XmlPullParser.END_TAG) {
            Log.e(TAG, "parseTag: unexcepted xml event: " + eventType);
            return null;
        }
        return tag;
    }
}
