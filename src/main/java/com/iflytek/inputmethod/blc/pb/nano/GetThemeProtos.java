/*
 * Defines the protobuf nano messages for listing skins. The request holds a common header and five
 * string selectors. The response holds a common header, two strings and a repeated list of
 * categories, and each category holds a repeated list of skin items. Each message sets its fields
 * to wire defaults in clear(), writes only non-default fields in ascending order, counts the same
 * fields in computeSerializedSize(), and reads tags in mergeFrom() until the input ends or an
 * end-group tag appears. Reading a response calls ThemeCategory.mergeFrom for each category, which
 * calls ThemeItem.mergeFrom for each skin, so all three levels are read depth first from one
 * stream.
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
 * Nano messages of the theme (skin) operation (getthemeres): skins offered by the server, by category.
 */
public interface GetThemeProtos {

    /**
     * Asks for skins; resId names one skin.
     */
    final class ThemeRequest extends MessageNano {

        /**
         * Zero-length array created lazily and shared. It is volatile so the double-checked lock
         * in emptyArray() publishes a finished array to other threads.
         */
        private static volatile ThemeRequest[] _emptyArray;

        /**
         * Returns the same zero-length array on every call once it is created. The inner null
         * check stops two threads that both saw null from each creating one.
         */
        public static ThemeRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThemeRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Common request header, field 1. Null means absent and writes nothing.
         */
        public CommonProtos.CommonRequest base;
        /**
         * Fields 2 to 6 are all strings. An empty value is not written, so the receiver cannot
         * tell it from a missing field.
         */
        public String catId;
        public String start;
        public String count;
        public String resId;
        public String timestamp;

        public ThemeRequest() {
            clear();
        }

        /**
         * Sets every string to empty, never null, because writeTo() and computeSerializedSize()
         * call equals on them. The cached size becomes -1 so it is recomputed.
         */
        public ThemeRequest clear() {
            base = null;
            catId = "";
            start = "";
            count = "";
            resId = "";
            timestamp = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in ascending number order, each only when it is not at its default.
            // computeSerializedSize() must test the same conditions, or a parent's length prefix
            // will not match the written bytes.
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (!catId.equals("")) {
                output.writeString(2, catId);
            }
            if (!start.equals("")) {
                output.writeString(3, start);
            }
            if (!count.equals("")) {
                output.writeString(4, count);
            }
            if (!resId.equals("")) {
                output.writeString(5, resId);
            }
            if (!timestamp.equals("")) {
                output.writeString(6, timestamp);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo() field by field. For example, only catId "7" counts 1 tag byte + 1
            // length byte + 1 byte = 3, plus the base class's share.
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (!catId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, catId);
            }
            if (!start.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, start);
            }
            if (!count.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, count);
            }
            if (!resId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, resId);
            }
            if (!timestamp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, timestamp);
            }
            return size;
        }

        @Override
        public ThemeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tag 10 is the header (field 1, wire type 2), and 18 to 50 are the string fields
                // 2 to 6 (field*8+2). A value of 0 means the input or the current limit has been
                // reached.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // A second header entry is merged into the first rather than replacing it.
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        catId = input.readString();
                        break;
                    }
                    case 26: {
                        start = input.readString();
                        break;
                    }
                    case 34: {
                        count = input.readString();
                        break;
                    }
                    case 42: {
                        resId = input.readString();
                        break;
                    }
                    case 50: {
                        timestamp = input.readString();
                        break;
                    }
                    default:
                        // Unknown fields are skipped. A false result means an end-group tag was
                        // met, and this message ends there.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a full byte array into a new instance. Bad or short input raises
         * InvalidProtocolBufferNanoException.
         */
        public static ThemeRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ThemeRequest(), data);
        }

        /**
         * Reads into a new instance until the stream's end or its current limit.
         */
        public static ThemeRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ThemeRequest().mergeFrom(input);
        }
    }

    /**
     * One skin the server offers.
     */
    final class ThemeItem extends MessageNano {

        private static volatile ThemeItem[] _emptyArray;

        public static ThemeItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThemeItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Skin fields 1 to 8 are strings. Empty is the default and is never written.
         */
        public String resId;
        public String name;
        public String author;
        public String desc;
        public String version;
        public String linkUrl;
        public String backupLinkUrl;
        public String preUrl;
        /**
         * Field 9, a varint, written only when nonzero, so 0 and absent read back the same way.
         */
        public int showId;

        public ThemeItem() {
            clear();
        }

        /**
         * Sets eight strings to empty and showId to 0, and marks the cached size as unknown.
         */
        public ThemeItem clear() {
            resId = "";
            name = "";
            author = "";
            desc = "";
            version = "";
            linkUrl = "";
            backupLinkUrl = "";
            preUrl = "";
            showId = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!resId.equals("")) {
                output.writeString(1, resId);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            if (!author.equals("")) {
                output.writeString(3, author);
            }
            if (!desc.equals("")) {
                output.writeString(4, desc);
            }
            if (!version.equals("")) {
                output.writeString(5, version);
            }
            if (!linkUrl.equals("")) {
                output.writeString(6, linkUrl);
            }
            if (!backupLinkUrl.equals("")) {
                output.writeString(7, backupLinkUrl);
            }
            if (!preUrl.equals("")) {
                output.writeString(8, preUrl);
            }
            // Written as int32, so a negative showId takes ten bytes as a sign-extended varint.
            // The size counted in computeSerializedSize() follows the same encoding.
            if (showId != 0) {
                output.writeInt32(9, showId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!resId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, resId);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            if (!author.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, author);
            }
            if (!desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, desc);
            }
            if (!version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, version);
            }
            if (!linkUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, linkUrl);
            }
            if (!backupLinkUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, backupLinkUrl);
            }
            if (!preUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, preUrl);
            }
            if (showId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, showId);
            }
            return size;
        }

        @Override
        public ThemeItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tags 10 to 66 are string fields 1 to 8 (field*8+2), and 72 is field 9 as a
                // varint (9*8+0). A repeated field keeps the last value read.
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        resId = input.readString();
                        break;
                    }
                    case 18: {
                        name = input.readString();
                        break;
                    }
                    case 26: {
                        author = input.readString();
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
                        linkUrl = input.readString();
                        break;
                    }
                    case 58: {
                        backupLinkUrl = input.readString();
                        break;
                    }
                    case 66: {
                        preUrl = input.readString();
                        break;
                    }
                    case 72: {
                        showId = input.readInt32();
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

        public static ThemeItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ThemeItem(), data);
        }

        public static ThemeItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ThemeItem().mergeFrom(input);
        }
    }

    /**
     * One category of skins.
     */
    final class ThemeCategory extends MessageNano {

        private static volatile ThemeCategory[] _emptyArray;

        public static ThemeCategory[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThemeCategory[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Category id and name, string fields 1 and 2. Empty values are not written.
         */
        public String catId;
        public String name;
        /**
         * Skins of this category, repeated field 3. It defaults to the shared empty array, and
         * parsing appends to it.
         */
        public ThemeItem[] res;

        public ThemeCategory() {
            clear();
        }

        /**
         * Gives res the shared empty array rather than null, so a fresh category sends no skins
         * and mergeFrom() appends from length 0.
         */
        public ThemeCategory clear() {
            catId = "";
            name = "";
            res = ThemeItem.emptyArray();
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
            // Each non-null skin is written as its own length-delimited entry with tag 26, and
            // null slots are left out.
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
            // Adds each skin's full nested size, including its length prefix. The loop skips the
            // same null slots that writeTo() skips.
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
        public ThemeCategory mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 10 and 18 are the two strings, and 26 is one skin entry (3*8+2).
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
                        // Counts the consecutive run of tag 26, including the tag already read,
                        // then rewinds the input to the first skin.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        // Appends after the existing skins. For example, an empty res and a run of
                        // 1 give an array of 1: the loop below does not run, since 0 < 0 is false,
                        // and the single skin is read straight into slot 0.
                        int i = res == null ? 0 : res.length;
                        ThemeItem[] newArray = new ThemeItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(res, 0, newArray, 0, i);
                        }
                        // Reads every skin in the run except the last, consuming the tag 26 that
                        // follows each one.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ThemeItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Reads the last skin and leaves the following tag for the outer loop.
                        newArray[i] = new ThemeItem();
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

        public static ThemeCategory parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ThemeCategory(), data);
        }

        public static ThemeCategory parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ThemeCategory().mergeFrom(input);
        }
    }

    /**
     * The skins the server gives, by category.
     */
    final class ThemeResponse extends MessageNano {

        private static volatile ThemeResponse[] _emptyArray;

        public static ThemeResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThemeResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Common response header, field 1. Null means absent.
         */
        public CommonProtos.CommonResponse base;
        /**
         * String field 2, written only when not empty.
         */
        public String statUrl;
        /**
         * String field 3. Empty is the default and is never written.
         */
        public String isEnd;
        /**
         * Categories, repeated field 4. It defaults to the shared empty array.
         */
        public ThemeCategory[] cat;

        public ThemeResponse() {
            clear();
        }

        /**
         * Resets both strings and the header, points cat at the shared empty array, and marks the
         * cached size as unknown.
         */
        public ThemeResponse clear() {
            base = null;
            statUrl = "";
            isEnd = "";
            cat = ThemeCategory.emptyArray();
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
            // Each non-null category goes out as one length-delimited entry with tag 34. Each
            // entry carries its own skins nested inside it.
            if (cat != null && cat.length > 0) {
                for (int i = 0; i < cat.length; i++) {
                    if (cat[i] != null) {
                        output.writeMessage(4, cat[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // The total includes every category's nested size, which in turn includes every skin's
            // size, so all three levels add into the header prefix a parent writes.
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
            if (cat != null && cat.length > 0) {
                for (int i = 0; i < cat.length; i++) {
                    if (cat[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, cat[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public ThemeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tag 10 is the header, 18 and 26 are the two strings, and 34 is one category
                // (4*8+2).
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Repeated header entries are merged into one instance.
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
                        // Counts the run of consecutive tag-34 entries, the current one included,
                        // and rewinds so they can be read in order.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        // Existing categories are kept in front. For example, 1 existing category
                        // and a run of 2 give an array of 3, with slot 0 copied and slots 1 and 2
                        // read.
                        int i = cat == null ? 0 : cat.length;
                        ThemeCategory[] newArray = new ThemeCategory[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(cat, 0, newArray, 0, i);
                        }
                        // Each category except the last in the run is read here, and the tag 34
                        // after it is consumed.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ThemeCategory();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The final category is read without taking the next tag, because the
                        // outer loop reads it.
                        newArray[i] = new ThemeCategory();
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
         * Parses a full byte array, descending into categories and skins. Malformed data at any
         * level raises InvalidProtocolBufferNanoException.
         */
        public static ThemeResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ThemeResponse(), data);
        }

        public static ThemeResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ThemeResponse().mergeFrom(input);
        }
    }
}
