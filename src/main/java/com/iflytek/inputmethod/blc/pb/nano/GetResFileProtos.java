/*
 * Defines the nano protobuf messages for the resource-file operation. A request carries a common
 * header, a type, a time stamp and a child type. A response carries a common header, a type, a
 * stat URL, a time stamp, an isEnd string and repeated categories, and each category holds
 * repeated items. Every message follows one cycle: clear sets defaults and marks the cached size
 * stale, writeTo emits non-default fields in field-number order, and computeSerializedSize counts
 * those same fields under the same tests. mergeFrom reads tags until it reaches tag 0 or an
 * unknown field it cannot skip.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Nano messages of the getResFile operation: resource files of a type (hot words, offline speech, engines, game list, fast replies, ad words...) newer than the client's time stamp.
 */
public interface GetResFileProtos {

    /**
     * Asks for the resources of a type newer than the client's time stamp.
     */
    final class ResFileRequest extends MessageNano {

        /**
         * One zero-length array shared by all callers, created on first use. The field is volatile
         * so that a thread which sees it non-null also sees the finished array.
         */
        private static volatile ResFileRequest[] _emptyArray;

        /**
         * Double-checked lazy creation. The second null test inside the lock stops two threads
         * that both passed the first test from each building an array.
         */
        public static ResFileRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResFileRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1. It stays null until it is set or parsed, and a null header is left out of the
         * output.
         */
        public CommonProtos.CommonRequest base;
        /**
         * Field 2, varint-encoded. 0 is the default and is never written, so a type of 0 cannot be
         * told apart from an absent one.
         */
        public int type;
        /**
         * Field 3. It defaults to "" rather than null, so the equals tests in writeTo and
         * computeSerializedSize cannot throw unless a caller assigns null.
         */
        public String timestamp;
        /**
         * Field 4, with the same default-0 rule as type.
         */
        public int childType;

        public ResFileRequest() {
            clear();
        }

        /**
         * Resets every field to its default and returns this, so the call can be chained. The
         * constructor relies on it for initial values.
         */
        public ResFileRequest clear() {
            base = null;
            type = 0;
            timestamp = "";
            childType = 0;
            // -1 marks the cached size as stale, so the next size query recomputes it from the
            // fields.
            cachedSize = -1;
            return this;
        }

        /**
         * The skip tests here must match computeSerializedSize exactly. When this message is
         * nested, that method's result becomes the length prefix written before these bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (type != 0) {
                output.writeInt32(2, type);
            }
            // An empty time stamp is not sent, so on the other side it reads back as "" just as if
            // it had never been set.
            if (!timestamp.equals("")) {
                output.writeString(3, timestamp);
            }
            if (childType != 0) {
                output.writeInt32(4, childType);
            }
            super.writeTo(output);
        }

        /**
         * Adds the encoded size of each field that writeTo would emit. A string costs its tag
         * byte, a length varint and its UTF-8 bytes, and an int32 costs its tag plus its varint.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, type);
            }
            if (!timestamp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, timestamp);
            }
            if (childType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, childType);
            }
            return size;
        }

        /**
         * Each tag is the field number shifted left three bits, OR the wire type. Field 1 as a
         * message gives 1 << 3 | 2 = 10, and field 2 as a varint gives 2 << 3 | 0 = 16.
         */
        @Override
        public ResFileRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // If field 1 appears twice, the second copy merges into the existing header
                    // instead of replacing it. A new header object is made only when none exists.
                    case 10: {
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    // A later occurrence of a scalar field overwrites the earlier value, so the
                    // last one on the wire wins.
                    case 16: {
                        type = input.readInt32();
                        break;
                    }
                    case 26: {
                        timestamp = input.readString();
                        break;
                    }
                    case 32: {
                        childType = input.readInt32();
                        break;
                    }
                    // Unrecognised fields are skipped and not kept, so they disappear on
                    // re-serialization. A false result, such as an end-group tag, stops parsing
                    // and returns what was read so far.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Malformed bytes raise InvalidProtocolBufferNanoException. The parse starts from a
         * freshly cleared instance.
         */
        public static ResFileRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResFileRequest(), data);
        }

        /**
         * Reads from the stream's current position into a new instance, until tag 0 or an
         * unskippable field.
         */
        public static ResFileRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ResFileRequest().mergeFrom(input);
        }
    }

    /**
     * One resource: its id, link and backup link, text, version and update time.
     */
    final class ResItem extends MessageNano {

        private static volatile ResItem[] _emptyArray;

        public static ResItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fields 1 to 6, in declaration order, all strings. Each defaults to "", and an empty
         * value is never written.
         */
        public String resId;
        public String linkUrl;
        public String backupLinkUrl;
        public String desc;
        public String version;
        public String upTime;

        public ResItem() {
            clear();
        }

        /**
         * Sets all six strings to "" and marks the cached size stale. This lets an instance be
         * reused for another parse.
         */
        public ResItem clear() {
            resId = "";
            linkUrl = "";
            backupLinkUrl = "";
            desc = "";
            version = "";
            upTime = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes only the non-empty strings, in field-number order. computeSerializedSize applies
         * the same tests so that an enclosing length prefix matches.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!resId.equals("")) {
                output.writeString(1, resId);
            }
            if (!linkUrl.equals("")) {
                output.writeString(2, linkUrl);
            }
            if (!backupLinkUrl.equals("")) {
                output.writeString(3, backupLinkUrl);
            }
            if (!desc.equals("")) {
                output.writeString(4, desc);
            }
            if (!version.equals("")) {
                output.writeString(5, version);
            }
            if (!upTime.equals("")) {
                output.writeString(6, upTime);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!resId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, resId);
            }
            if (!linkUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, linkUrl);
            }
            if (!backupLinkUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, backupLinkUrl);
            }
            if (!desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, desc);
            }
            if (!version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, version);
            }
            if (!upTime.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, upTime);
            }
            return size;
        }

        /**
         * Tags 10 to 50 in steps of 8 are fields 1 to 6, each length-delimited; for example, 6 <<
         * 3 | 2 = 50.
         */
        @Override
        public ResItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        resId = input.readString();
                        break;
                    }
                    case 18: {
                        linkUrl = input.readString();
                        break;
                    }
                    case 26: {
                        backupLinkUrl = input.readString();
                        break;
                    }
                    case 34: {
                        desc = input.readString();
                        break;
                    }
                    case 42: {
                        version = input.readString();
                        break;
                    }
                    case 50: {
                        upTime = input.readString();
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

        public static ResItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResItem(), data);
        }

        public static ResItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ResItem().mergeFrom(input);
        }
    }

    /**
     * A category of resources.
     */
    final class ResCategory extends MessageNano {

        private static volatile ResCategory[] _emptyArray;

        public static ResCategory[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResCategory[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1. It is written only when non-empty.
         */
        public String catId;
        public String name;
        /**
         * Field 3, repeated. After clear it is the shared empty array, not null, although a caller
         * may still assign null; writeTo tolerates that.
         */
        public ResItem[] res;

        public ResCategory() {
            clear();
        }

        public ResCategory clear() {
            catId = "";
            name = "";
            // Reusing the shared array avoids an allocation for every cleared category, and length
            // checks still work on it.
            res = ResItem.emptyArray();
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
            // Each non-null item is written as its own field-3 entry with its own tag and length.
            // Null slots are skipped, and computeSerializedSize skips them too.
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
            // This must skip exactly the slots that writeTo skips, or the size will differ from
            // the bytes actually written.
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
        public ResCategory mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        // Counts how many field-3 entries follow one another from here, then
                        // returns to the first of them. New entries are appended after any already
                        // parsed, so separate runs of the same field are joined.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = res == null ? 0 : res.length;
                        ResItem[] newArray = new ResItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(res, 0, newArray, 0, i);
                        }
                        // Every entry but the last is followed by another tag 26 from the same
                        // run, and readTag consumes it. For example, 1 existing item plus a run of
                        // 2 gives length 3: this loop fills slot 1, and slot 2 is read below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ResItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last entry is read without consuming the tag after it, so the outer
                        // loop reads that tag itself.
                        newArray[i] = new ResItem();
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

        public static ResCategory parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResCategory(), data);
        }

        public static ResCategory parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ResCategory().mergeFrom(input);
        }
    }

    /**
     * The resources of the asked type, by category, with the server's time stamp.
     */
    final class ResFileResponse extends MessageNano {

        private static volatile ResFileResponse[] _emptyArray;

        public static ResFileResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResFileResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, the common response header. It stays null until it is set or parsed.
         */
        public CommonProtos.CommonResponse base;
        public int type;
        /**
         * Fields 3, 4 and 5 are strings, isEnd included, and each is omitted from the output when
         * empty.
         */
        public String statUrl;
        public String timestamp;
        public String isEnd;
        /**
         * Field 6, repeated categories. After clear it defaults to the shared empty array.
         */
        public ResCategory[] cat;

        public ResFileResponse() {
            clear();
        }

        public ResFileResponse clear() {
            base = null;
            type = 0;
            statUrl = "";
            timestamp = "";
            isEnd = "";
            // The list starts as the shared empty array, so readers can use cat.length without a
            // null test after a clear or parse.
            cat = ResCategory.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (type != 0) {
                output.writeInt32(2, type);
            }
            if (!statUrl.equals("")) {
                output.writeString(3, statUrl);
            }
            if (!timestamp.equals("")) {
                output.writeString(4, timestamp);
            }
            if (!isEnd.equals("")) {
                output.writeString(5, isEnd);
            }
            // Null categories are neither written nor counted, which keeps writeTo and
            // computeSerializedSize consistent.
            if (cat != null && cat.length > 0) {
                for (int i = 0; i < cat.length; i++) {
                    if (cat[i] != null) {
                        output.writeMessage(6, cat[i]);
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
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, type);
            }
            if (!statUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, statUrl);
            }
            if (!timestamp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, timestamp);
            }
            if (!isEnd.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, isEnd);
            }
            if (cat != null && cat.length > 0) {
                for (int i = 0; i < cat.length; i++) {
                    if (cat[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, cat[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public ResFileResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // A repeated field 1 merges into the header already present. The header is
                    // created only the first time the field is seen.
                    case 10: {
                        if (base == null) {
                            base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 16: {
                        type = input.readInt32();
                        break;
                    }
                    case 26: {
                        statUrl = input.readString();
                        break;
                    }
                    case 34: {
                        timestamp = input.readString();
                        break;
                    }
                    case 42: {
                        isEnd = input.readString();
                        break;
                    }
                    // Tag 50 is field 6 with wire type 2 (6 << 3 | 2).
                    case 50: {
                        // For example, an empty list followed by a run of 3 categories gives
                        // length 3. The loop fills slots 0 and 1 and consumes the repeated tag
                        // after each one.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = cat == null ? 0 : cat.length;
                        ResCategory[] newArray = new ResCategory[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(cat, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ResCategory();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Slot 2 in that example is read here, and the following tag is left for
                        // the outer loop.
                        newArray[i] = new ResCategory();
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

        public static ResFileResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResFileResponse(), data);
        }

        public static ResFileResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ResFileResponse().mergeFrom(input);
        }
    }
}
