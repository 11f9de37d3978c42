/*
 * Walks the chunks of a binary XML document in order and appends matching text to a StringBuilder.
 * The string-pool chunk fills strings, and str then indexes it for tag names, attribute names and
 * values, so the pool must precede the tags that use it. attrValue turns typed attribute values
 * into text. Chunks of any other type are skipped by their size.
 */
package com.qualerix.server.pm;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Turns the binary XML that aapt puts into an apk (AndroidManifest.xml) back into text XML, so that
 * RKManifestParser can read it. Namespace prefixes are dropped: android:name comes out as name.
 */
public class AndroidXMLDecompress {
    private static final int CHUNK_STRING_POOL = 0x0001;
    private static final int CHUNK_START_TAG = 0x0102;
    private static final int CHUNK_END_TAG = 0x0103;
    private static final int CHUNK_TEXT = 0x0104;

    private String[] strings = new String[0];

    /**
     * Returns null if the data is no binary XML.
     */
    public InputStream decompress(byte[] data) {
        ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        // The first short is the chunk type, 0x0003 for an XML document; input shorter than a
        // header is rejected before any read.
        if (data.length < 8 || buf.getShort(0) != 0x0003) {
            return null;
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        // The document header's own size, read at offset 2, is where the first inner chunk begins.
        int pos = buf.getShort(2) & 0xffff;
        while (pos + 8 <= data.length) {
            int type = buf.getShort(pos) & 0xffff;
            int size = buf.getInt(pos + 4);
            // A zero or negative size would keep pos from advancing, so the loop would never end.
            if (size <= 0) {
                break;
            }
            if (type == CHUNK_STRING_POOL) {
                readStrings(buf, pos);
            } else if (type == CHUNK_START_TAG) {
                xml.append('<').append(str(buf.getInt(pos + 20)));
                // The attribute start stored at pos+24 counts from pos+16, and each attribute then
                // takes attrSize bytes.
                int attrStart = pos + 16 + (buf.getShort(pos + 24) & 0xffff);
                int attrSize = buf.getShort(pos + 26) & 0xffff;
                int count = buf.getShort(pos + 28) & 0xffff;
                for (int i = 0; i < count; i++) {
                    int a = attrStart + i * attrSize;
                    xml.append(' ').append(str(buf.getInt(a + 4))).append("=\"")
                            .append(escape(attrValue(buf, a))).append('"');
                }
                xml.append('>');
            } else if (type == CHUNK_END_TAG) {
                xml.append("</").append(str(buf.getInt(pos + 20))).append('>');
            } else if (type == CHUNK_TEXT) {
                xml.append(escape(str(buf.getInt(pos + 16))));
            }
            pos += size;
        }
        return new ByteArrayInputStream(xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    private String attrValue(ByteBuffer buf, int a) {
        int raw = buf.getInt(a + 8);
        // -1 means no raw string is stored, so the typed value at a+16 is used instead.
        if (raw != -1) {
            return str(raw);
        }
        int dataType = buf.get(a + 15) & 0xff;
        int value = buf.getInt(a + 16);
        switch (dataType) {
            case 0x01: // reference
                return String.format("@0x%08x", value);
            case 0x03: // string
                return str(value);
            case 0x04: // float
                return String.valueOf(Float.intBitsToFloat(value));
            case 0x11: // hex int
                return String.format("0x%08x", value);
            case 0x12: // boolean
                // Example: a boolean stored as -1 gives "true", and 0 gives "false".
                return value != 0 ? "true" : "false";
            default:
                // Any other type comes out as a decimal int, for example 16 as "16".
                return String.valueOf(value);
        }
    }

    private void readStrings(ByteBuffer buf, int pos) {
        int count = buf.getInt(pos + 8);
        boolean utf8 = (buf.getInt(pos + 16) & 0x100) != 0;
        int start = pos + buf.getInt(pos + 20);
        strings = new String[count];
        for (int i = 0; i < count; i++) {
            int p = start + buf.getInt(pos + 28 + i * 4);
            if (utf8) {
                // A UTF-8 entry starts with its length in UTF-16 units, one byte long or two if
                // the high bit is set. That length is skipped, and the byte length after it is
                // used.
                p += (buf.get(p) & 0x80) != 0 ? 2 : 1; // length in UTF-16 units
                int len = buf.get(p) & 0xff;
                if ((len & 0x80) != 0) {
                    // Example: bytes 0x81 0x02 give ((0x81 & 0x7f) << 8) | 0x02 = 258 bytes.
                    len = ((len & 0x7f) << 8) | (buf.get(p + 1) & 0xff);
                    p++;
                }
                strings[i] = new String(buf.array(), p + 1, len, StandardCharsets.UTF_8);
            } else {
                int len = buf.getShort(p) & 0xffff;
                if ((len & 0x8000) != 0) {
                    // Example: shorts 0x8001 0x0000 give 0x0001 << 16 = 65536 characters of 2
                    // bytes each.
                    len = ((len & 0x7fff) << 16) | (buf.getShort(p + 2) & 0xffff);
                    p += 2;
                }
                strings[i] = new String(buf.array(), p + 2, len * 2, StandardCharsets.UTF_16LE);
            }
        }
    }

    private String str(int index) {
        // An out-of-range index such as -1 gives "" instead of throwing.
        return index >= 0 && index < strings.length ? strings[index] : "";
    }

    private static String escape(String s) {
        // & is replaced first so the entities added after it are not escaped again: "a<b" becomes
        // "a&lt;b", not "a&amp;lt;b".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
