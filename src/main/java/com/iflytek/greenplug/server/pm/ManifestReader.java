/*
 * Parses Android's binary XML format. read loads AndroidManifest.xml from the APK zip into a byte
 * array, and parse walks its chunks in order using little-endian offsets. A string pool chunk
 * fills the string table. Each start-element chunk builds an Element, decodes its attributes
 * through value, and hangs it under the element on top of a stack; each end-element chunk pops
 * that stack. Element then offers typed attribute reads and filtering of children by tag.
 */
package com.iflytek.greenplug.server.pm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the compiled AndroidManifest.xml of an APK into a tree of elements with their attribute
 * values (strings, numbers, booleans; a resource reference as "@0x7f...").
 */
final class ManifestReader {

    /**
     * Chunk type codes from Android's resource format; other chunk types, such as the resource map
     * and namespace chunks, are skipped by parse.
     */
    private static final int CHUNK_STRING_POOL = 0x0001;
    private static final int CHUNK_XML = 0x0003;
    private static final int CHUNK_START_ELEMENT = 0x0102;
    private static final int CHUNK_END_ELEMENT = 0x0103;

    /**
     * Res_value data types; any other type falls to the default branch of value.
     */
    private static final int TYPE_REFERENCE = 0x01;
    private static final int TYPE_STRING = 0x03;
    private static final int TYPE_INT_DEC = 0x10;
    private static final int TYPE_INT_HEX = 0x11;
    private static final int TYPE_INT_BOOLEAN = 0x12;

    /**
     * An element: its tag, its attributes by name, and its children in order.
     */
    static final class Element {
        final String tag;
        /**
         * LinkedHashMap keeps attributes in file order, and a repeated name keeps the last value.
         */
        final Map<String, Object> attrs = new LinkedHashMap<String, Object>();
        final List<Element> children = new ArrayList<Element>();

        Element(String tag) {
            this.tag = tag;
        }

        String string(String name) {
            Object value = attrs.get(name);
            return value == null ? null : String.valueOf(value);
        }

        /**
         * An Integer is returned as it is and a string is parsed, so "12" gives 12 while "abc" or
         * a missing attribute gives def.
         */
        int integer(String name, int def) {
            Object value = attrs.get(name);
            if (value instanceof Integer) {
                return (Integer) value;
            }
            if (value instanceof String) {
                try {
                    return Integer.parseInt((String) value);
                } catch (NumberFormatException e) {
                    return def;
                }
            }
            return def;
        }

        /**
         * A string gives true only when it equals "true" ignoring case; any other string gives
         * false, not def.
         */
        boolean bool(String name, boolean def) {
            Object value = attrs.get(name);
            if (value instanceof Boolean) {
                return (Boolean) value;
            }
            if (value instanceof String) {
                return Boolean.parseBoolean((String) value);
            }
            return def;
        }

        List<Element> children(String childTag) {
            List<Element> result = new ArrayList<Element>();
            for (Element child : children) {
                if (child.tag.equals(childTag)) {
                    result.add(child);
                }
            }
            return result;
        }
    }

    private ManifestReader() {
    }

    /**
     * The whole entry is read into memory because parse reads by absolute offset.
     */
    static Element read(String apkPath) throws IOException {
        ZipFile zip = new ZipFile(apkPath);
        try {
            ZipEntry entry = zip.getEntry("AndroidManifest.xml");
            if (entry == null) {
                throw new IOException("no AndroidManifest.xml in " + apkPath);
            }
            InputStream in = zip.getInputStream(entry);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return parse(out.toByteArray());
        } finally {
            zip.close();
        }
    }

    static Element parse(byte[] data) throws IOException {
        ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        // The file must open with an XML chunk header: type at offset 0, header size at offset 2.
        if (buf.getShort(0) != CHUNK_XML) {
            throw new IOException("not a compiled xml file");
        }
        // Chunk walking starts right after the file header, whose size is the 16-bit value at
        // offset 2.
        int pos = buf.getShort(2) & 0xffff;
        String[] strings = new String[0];
        List<Element> stack = new ArrayList<Element>();
        Element root = null;
        // Each chunk header holds type, header size and total size in 8 bytes; the loop stops when
        // fewer than 8 bytes remain.
        while (pos + 8 <= data.length) {
            int type = buf.getShort(pos) & 0xffff;
            int headerSize = buf.getShort(pos + 2) & 0xffff;
            int size = buf.getInt(pos + 4);
            // A size of zero or less would keep pos from advancing, so it is rejected instead of
            // looping forever.
            if (size <= 0) {
                throw new IOException("bad chunk at " + pos);
            }
            if (type == CHUNK_STRING_POOL) {
                // A later string pool replaces the earlier one, and names read before any pool
                // come out null.
                strings = readStrings(buf, pos);
            } else if (type == CHUNK_START_ELEMENT) {
                // The element extension follows the chunk header: namespace at +0, name index at
                // +4, then attribute start, size and count as 16-bit values at +8, +10 and +12.
                int ext = pos + headerSize;
                Element element = new Element(string(strings, buf.getInt(ext + 4)));
                int attrStart = buf.getShort(ext + 8) & 0xffff;
                int attrSize = buf.getShort(ext + 10) & 0xffff;
                int attrCount = buf.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < attrCount; i++) {
                    // Attributes lie attrSize apart, beginning attrStart bytes into the extension;
                    // for example, with attrStart 20 and attrSize 20, attribute 2 begins at ext +
                    // 60. Each holds a name index at +4, a raw string index at +8, and a Res_value
                    // whose type byte is at +15 and data at +16.
                    int a = ext + attrStart + i * attrSize;
                    String name = string(strings, buf.getInt(a + 4));
                    int raw = buf.getInt(a + 8);
                    int dataType = buf.get(a + 15) & 0xff;
                    int value = buf.getInt(a + 16);
                    element.attrs.put(name, value(strings, raw, dataType, value));
                }
                // An element opened while the stack is empty becomes root, so a later top-level
                // element would replace it.
                if (stack.isEmpty()) {
                    root = element;
                } else {
                    stack.get(stack.size() - 1).children.add(element);
                }
                stack.add(element);
            } else if (type == CHUNK_END_ELEMENT) {
                // Guards against an end tag with no matching start.
                if (!stack.isEmpty()) {
                    stack.remove(stack.size() - 1);
                }
            }
            pos += size;
        }
        if (root == null) {
            throw new IOException("empty manifest");
        }
        return root;
    }

    /**
     * raw is the pool index of the attribute's original string, or negative when there is none.
     * For other types, the raw string is used when present, else the data itself; a float, for
     * example, arrives as its bit pattern in an Integer.
     */
    private static Object value(String[] strings, int raw, int dataType, int value) {
        switch (dataType) {
            case TYPE_STRING:
                return string(strings, value);
            case TYPE_INT_DEC:
            case TYPE_INT_HEX:
                return value;
            case TYPE_INT_BOOLEAN:
                // Any non-zero data counts as true.
                return value != 0;
            case TYPE_REFERENCE:
                // toHexString adds no padding, so data 0x01010000 becomes "@0x1010000".
                return "@0x" + Integer.toHexString(value);
            default:
                return raw >= 0 ? string(strings, raw) : Integer.valueOf(value);
        }
    }

    private static String string(String[] strings, int index) {
        // Out-of-range or negative indexes give null rather than throwing.
        return index >= 0 && index < strings.length ? strings[index] : null;
    }

    private static String[] readStrings(ByteBuffer buf, int chunk) {
        // String pool header: count at +8, flags at +16 and the offset of the string data at +20,
        // with the offset table starting at +28.
        int count = buf.getInt(chunk + 8);
        int flags = buf.getInt(chunk + 16);
        int stringsStart = buf.getInt(chunk + 20);
        // Flag bit 8 (0x100) marks UTF-8 strings; without it the pool holds UTF-16.
        boolean utf8 = (flags & (1 << 8)) != 0;
        String[] result = new String[count];
        for (int i = 0; i < count; i++) {
            int p = chunk + stringsStart + buf.getInt(chunk + 28 + i * 4);
            if (utf8) {
                // A UTF-8 entry first gives its length in UTF-16 units, which is skipped, then its
                // byte length, each as one byte or as two when the top bit is set; a length byte
                // 0x81 followed by 0x05 gives (1 << 8) | 5 = 261 bytes.
                int n = buf.get(p) & 0xff;
                p += (n & 0x80) != 0 ? 2 : 1;
                int len = buf.get(p) & 0xff;
                if ((len & 0x80) != 0) {
                    len = ((len & 0x7f) << 8) | (buf.get(p + 1) & 0xff);
                    p += 2;
                } else {
                    p += 1;
                }
                byte[] bytes = new byte[len];
                for (int j = 0; j < len; j++) {
                    bytes[j] = buf.get(p + j);
                }
                result[i] = new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
            } else {
                // A UTF-16 entry gives its length in chars as one 16-bit unit or, with the top bit
                // set, two; 0x8001 followed by 0x0002 gives (1 << 16) | 2 = 65538.
                int len = buf.getShort(p) & 0xffff;
                if ((len & 0x8000) != 0) {
                    len = ((len & 0x7fff) << 16) | (buf.getShort(p + 2) & 0xffff);
                    p += 4;
                } else {
                    p += 2;
                }
                char[] chars = new char[len];
                for (int j = 0; j < len; j++) {
                    // getChar reads little-endian here because of the buffer's byte order.
                    chars[j] = buf.getChar(p + j * 2);
                }
                result[i] = new String(chars);
            }
        }
        return result;
    }
}
