/*
 * Protobuf nano messages for one request/response exchange: a request carrying a common base
 * message, a category id, an integer start and a type string, and a response carrying a common
 * base, three strings and a repeated list of categories, each holding a repeated list of items.
 * Every class follows the same cycle: the constructor runs clear() to set defaults, writeTo and
 * computeSerializedSize emit only fields that differ from those defaults, and mergeFrom reads tags
 * in a loop until the input ends. The two output methods must test exactly the same conditions, or
 * the length prefixes of nested messages will not match the bytes written. The response nests
 * categories, and categories nest items, so decoding a response recursively fills all three
 * levels.
 */
package com.iflytek.inputmethod.blc.pb.dict.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;

import java.io.IOException;

/**
 * Nano messages of the classified-dictionary operation (getclassifydict): the dictionaries of a category newer than the client's time stamp.
 */
public interface GetClassifyDict {

    /**
     * Asks for the dictionaries of a category.
     */
    final class ThesaurusRequest extends MessageNano {

        /**
         * Shared zero-length array, created once on first use; volatile so that a thread skipping
         * the lock still sees the fully built reference.
         */
        private static volatile ThesaurusRequest[] _emptyArray;

        /**
         * Double-checked locking: the unlocked null test avoids the lock on later calls, and the
         * second test inside the lock stops two threads from both creating the array.
         */
        public static ThesaurusRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThesaurusRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null means absent; this field is neither written nor counted until it is set.
         */
        public CommonProtos.CommonRequest base;
        public String catId;
        /**
         * Zero is the default and is never written, so a receiver cannot tell an explicit 0 from a
         * missing field.
         */
        public int start;
        public String type;

        /**
         * Runs clear() so the string fields start as "" rather than null; writeTo calls equals on
         * them, so setting one to null later makes serialization throw NullPointerException.
         */
        public ThesaurusRequest() {
            clear();
        }

        public ThesaurusRequest clear() {
            base = null;
            catId = "";
            start = 0;
            type = "";
            // -1 marks the cached serialized size as not yet computed, so the next size query
            // recomputes it instead of reusing a stale value.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in ascending number order, 1 to 4, each only when it differs from its
            // default.
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (!catId.equals("")) {
                output.writeString(2, catId);
            }
            if (start != 0) {
                output.writeInt32(3, start);
            }
            if (!type.equals("")) {
                output.writeString(4, type);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must skip exactly the same fields as writeTo. computeMessageSize counts the tag, the
            // length prefix and the nested message's own size.
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (!catId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, catId);
            }
            if (start != 0) {
                // Varint size depends on the value: start = 5 costs 1 tag byte plus 1 value byte,
                // 2 in all, while a negative int32 is sign-extended and takes 10 value bytes.
                size += CodedOutputByteBufferNano.computeInt32Size(3, start);
            }
            if (!type.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, type);
            }
            return size;
        }

        @Override
        public ThesaurusRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of the input, or at the end of the current length
                // limit when this message is nested inside another.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // A tag is (field number << 3) | wire type; 10 is field 1 with wire type 2, a
                    // length-delimited nested message.
                    case 10: {
                        // An existing base is reused, so a repeated field 1 merges into the same
                        // object instead of replacing it.
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        // Scalar and string fields take the last value read; 18 is field 2, wire
                        // type 2.
                        catId = input.readString();
                        break;
                    }
                    // 24 is field 3 with wire type 0, a varint.
                    case 24: {
                        start = input.readInt32();
                        break;
                    }
                    case 34: {
                        type = input.readString();
                        break;
                    }
                    default:
                        // Unknown tags are skipped so that newer senders can add fields; a false
                        // result, returned on an end-group tag, ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Decodes a whole byte array into a fresh instance; malformed or truncated bytes raise
         * InvalidProtocolBufferNanoException.
         */
        public static ThesaurusRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ThesaurusRequest(), data);
        }

        /**
         * Reads from the current position until readTag returns 0.
         */
        public static ThesaurusRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ThesaurusRequest().mergeFrom(input);
        }
    }

    /**
     * One dictionary.
     */
    final class ThesaurusItem extends MessageNano {

        private static volatile ThesaurusItem[] _emptyArray;

        public static ThesaurusItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThesaurusItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Six string fields numbered 1 to 6; an empty string stands for absent and is never
         * written.
         */
        public String resId;
        public String name;
        public String version;
        public String linkUrl;
        public String backupLinkUrl;
        public String desc;

        public ThesaurusItem() {
            clear();
        }

        public ThesaurusItem clear() {
            resId = "";
            name = "";
            version = "";
            linkUrl = "";
            backupLinkUrl = "";
            desc = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each empty field is skipped, so an item with only resId set serializes to one field.
            if (!resId.equals("")) {
                output.writeString(1, resId);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            if (!version.equals("")) {
                output.writeString(3, version);
            }
            if (!linkUrl.equals("")) {
                output.writeString(4, linkUrl);
            }
            if (!backupLinkUrl.equals("")) {
                output.writeString(5, backupLinkUrl);
            }
            if (!desc.equals("")) {
                output.writeString(6, desc);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: resId = "abc" counts 1 tag byte, 1 length byte and 3 data bytes, 5 in all.
            if (!resId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, resId);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            if (!version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, version);
            }
            if (!linkUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, linkUrl);
            }
            if (!backupLinkUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, backupLinkUrl);
            }
            if (!desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, desc);
            }
            return size;
        }

        @Override
        public ThesaurusItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10, 18, 26, 34, 42 and 50 are fields 1 to 6, each (n << 3) | 2 for a
                    // length-delimited string.
                    case 10: {
                        resId = input.readString();
                        break;
                    }
                    case 18: {
                        name = input.readString();
                        break;
                    }
                    case 26: {
                        version = input.readString();
                        break;
                    }
                    case 34: {
                        linkUrl = input.readString();
                        break;
                    }
                    case 42: {
                        backupLinkUrl = input.readString();
                        break;
                    }
                    case 50: {
                        desc = input.readString();
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Builds a fresh item from a complete byte array.
         */
        public static ThesaurusItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ThesaurusItem(), data);
        }

        public static ThesaurusItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ThesaurusItem().mergeFrom(input);
        }
    }

    /**
     * One category of dictionaries.
     */
    final class ThesaurusCategory extends MessageNano {

        private static volatile ThesaurusCategory[] _emptyArray;

        public static ThesaurusCategory[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThesaurusCategory[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String catId;
        public String name;
        /**
         * After clear() this points to the shared empty array, never null, though the output
         * methods still test for null.
         */
        public ThesaurusItem[] res;

        public ThesaurusCategory() {
            clear();
        }

        public ThesaurusCategory clear() {
            catId = "";
            name = "";
            // Reuses the shared zero-length array instead of allocating a new one for each
            // category.
            res = ThesaurusItem.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!catId.equals("")) {
                output.writeString(1, catId);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            // Each element goes out as its own field 3 entry, in array order; null elements are
            // skipped, so fewer entries than res.length may be written.
            if (res != null && res.length > 0) {
                for (int i = 0; i < res.length; i++) {
                    if (res[i] != null) {
                        output.writeMessage(3, res[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!catId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, catId);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            // Applies the same null checks as writeTo so that the size matches the bytes written.
            if (res != null && res.length > 0) {
                for (int i = 0; i < res.length; i++) {
                    if (res[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, res[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public ThesaurusCategory mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        catId = input.readString();
                        break;
                    }
                    case 18: {
                        name = input.readString();
                        break;
                    }
                    case 26: {
                        // Counts how many field 3 entries follow back to back, starting with the
                        // current one, then rewinds so the entries can be read in the loop below.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        // New items are appended after any already present, so a merge extends res
                        // rather than replacing it.
                        int i = res == null ? 0 : res.length;
                        // Example: res holds 2 items and 3 consecutive entries follow, so
                        // arrayLength = 3, i starts at 2 and newArray has 5 slots.
                        ThesaurusItem[] newArray = new ThesaurusItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(res, 0, newArray, 0, i);
                        }
                        // Stops one short of the end: each entry read in the loop is followed by
                        // readTag to consume the next entry's tag, but the last entry must not
                        // consume a tag, because the outer loop reads the next one. In the
                        // example, slots 2 and 3 are read here and slot 4 below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ThesaurusItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Reads the final entry without a trailing readTag, so the tag after the
                        // run stays for the outer loop.
                        newArray[i] = new ThesaurusItem();
                        input.readMessage(newArray[i]);
                        res = newArray;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Decodes a whole category, with its nested items, from a byte array.
         */
        public static ThesaurusCategory parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ThesaurusCategory(), data);
        }

        public static ThesaurusCategory parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ThesaurusCategory().mergeFrom(input);
        }
    }

    /**
     * The dictionaries the server gives, by category.
     */
    final class ThesaurusResponse extends MessageNano {

        private static volatile ThesaurusResponse[] _emptyArray;

        public static ThesaurusResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThesaurusResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null means absent, as in the request; a repeated field 1 merges into one object.
         */
        public CommonProtos.CommonResponse base;
        public String statUrl;
        /**
         * isEnd and timestamp are carried as strings, so an empty string means the field was not
         * sent.
         */
        public String isEnd;
        public String timestamp;
        public ThesaurusCategory[] cat;

        public ThesaurusResponse() {
            clear();
        }

        public ThesaurusResponse clear() {
            base = null;
            statUrl = "";
            isEnd = "";
            timestamp = "";
            // Defaults to the shared empty array, so code that loops over cat does not have to
            // test for null after clear().
            cat = ThesaurusCategory.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (!statUrl.equals("")) {
                output.writeString(2, statUrl);
            }
            if (!isEnd.equals("")) {
                output.writeString(3, isEnd);
            }
            if (!timestamp.equals("")) {
                output.writeString(4, timestamp);
            }
            // Each category is written as a separate field 5 entry, in array order, and null slots
            // are skipped.
            if (cat != null && cat.length > 0) {
                for (int i = 0; i < cat.length; i++) {
                    if (cat[i] != null) {
                        output.writeMessage(5, cat[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (!statUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, statUrl);
            }
            if (!isEnd.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, isEnd);
            }
            if (!timestamp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, timestamp);
            }
            // Must skip the same null entries as writeTo, or the message's length prefix will be
            // wrong when it is nested.
            if (cat != null && cat.length > 0) {
                for (int i = 0; i < cat.length; i++) {
                    if (cat[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, cat[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public ThesaurusResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (base == null) {
                            base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        statUrl = input.readString();
                        break;
                    }
                    case 26: {
                        isEnd = input.readString();
                        break;
                    }
                    case 34: {
                        timestamp = input.readString();
                        break;
                    }
                    case 42: {
                        // Same append scheme as ThesaurusCategory.res: 42 is field 5 with wire
                        // type 2. The number of back-to-back entries is counted, and the array
                        // grows by that count after any categories already held.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = cat == null ? 0 : cat.length;
                        ThesaurusCategory[] newArray = new ThesaurusCategory[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(cat, 0, newArray, 0, i);
                        }
                        // Every entry except the last is followed by readTag to consume the next
                        // field 5 tag. The last one, read below, leaves the following tag for the
                        // outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ThesaurusCategory();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ThesaurusCategory();
                        input.readMessage(newArray[i]);
                        cat = newArray;
                        break;
                    }
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Decodes a complete response, its categories and their items, from a byte array.
         */
        public static ThesaurusResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ThesaurusResponse(), data);
        }

        /**
         * Reads from the current position until readTag returns 0.
         */
        public static ThesaurusResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ThesaurusResponse().mergeFrom(input);
        }
    }
}
