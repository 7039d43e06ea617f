/*
 * Defines protobuf nano messages for paging through tags. The request carries a CommonRequest
 * header, an int type and the paging strings moreid and source. A tag record holds three strings.
 * The response carries a CommonResponse header, paging strings, a stat URL, an end flag and a
 * repeated list of tags. Every class writes only non-default fields, and writeTo and
 * computeSerializedSize check the same fields in the same order so the cached size matches the
 * output. mergeFrom dispatches on wire tags until end of input and skips unknown fields. The
 * response's tag list starts as TagItem's shared empty array and grows only by appending.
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
 * Nano messages of the doutu tag list operation (gettag), page by page.
 */
public interface GetTagProtos {

    /**
     * Asks for a page of tags of a resource type; moreid and source (from the last page) ask for the next.
     */
    final class TagRequest extends MessageNano {

        /**
         * Zero-length array created on the first call to emptyArray and then shared.
         */
        private static volatile TagRequest[] _emptyArray;

        public static TagRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TagRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonRequest base;
        /**
         * Field 2, encoded as a varint under tag 16. Zero is omitted, so sending a type of 0 and
         * leaving it unset look the same to a reader.
         */
        public int type;
        /**
         * Fields 3 and 4 are strings. Empty values are not written, so a request with both empty
         * carries neither field.
         */
        public String moreid;
        public String source;

        public TagRequest() {
            clear();
        }

        /**
         * The constructor also calls this. Setting cachedSize to -1 marks the serialized size as
         * unknown, so getSerializedSize recomputes it after the fields change.
         */
        public TagRequest clear() {
            base = null;
            type = 0;
            moreid = "";
            source = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes fields in field-number order, skipping defaults. Keep this method in step
            // with computeSerializedSize below.
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (type != 0) {
                output.writeInt32(2, type);
            }
            if (!moreid.equals("")) {
                output.writeString(3, moreid);
            }
            if (!source.equals("")) {
                output.writeString(4, source);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            // Example: a type of 3 adds 1 tag byte and 1 varint byte, which is 2 bytes. A negative
            // type would add 1 + 10 = 11 bytes.
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, type);
            }
            if (!moreid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, moreid);
            }
            if (!source.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, source);
            }
            return size;
        }

        @Override
        public TagRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tag values are (field << 3) | wire type. Tags 10, 26 and 34 are fields 1, 3 and 4,
            // length-delimited, and tag 16 is field 2 as a varint.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Reuses an existing base, so duplicate field-1 entries merge into one
                        // message as protobuf does for embedded messages.
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 16: {
                        type = input.readInt32();
                        break;
                    }
                    case 26: {
                        moreid = input.readString();
                        break;
                    }
                    case 34: {
                        source = input.readString();
                        break;
                    }
                    default:
                        // Skips unknown fields and returns early only when an end-group tag is
                        // met.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static TagRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TagRequest(), data);
        }

        /**
         * Reads until the end of the given input or an end-group tag, so the input should contain
         * only this message.
         */
        public static TagRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TagRequest().mergeFrom(input);
        }
    }

    /**
     * One tag.
     */
    final class TagItem extends MessageNano {

        private static volatile TagItem[] _emptyArray;

        public static TagItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TagItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * All three fields are strings that default to empty. An item whose fields are all empty
         * serializes to zero bytes.
         */
        public String tagid;
        public String tagname;
        public String source;

        public TagItem() {
            clear();
        }

        /**
         * Restores the empty defaults and invalidates the cached size.
         */
        public TagItem clear() {
            tagid = "";
            tagname = "";
            source = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!tagid.equals("")) {
                output.writeString(1, tagid);
            }
            if (!tagname.equals("")) {
                output.writeString(2, tagname);
            }
            if (!source.equals("")) {
                output.writeString(3, source);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: a tagid of "12" adds 1 tag byte, 1 length byte and 2 data bytes, which is 4
            // bytes.
            if (!tagid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, tagid);
            }
            if (!tagname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, tagname);
            }
            if (!source.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, source);
            }
            return size;
        }

        @Override
        public TagItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tags 10, 18 and 26 are fields 1 to 3, all length-delimited. If a field appears twice
            // in the input, the last value wins.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        tagid = input.readString();
                        break;
                    }
                    case 18: {
                        tagname = input.readString();
                        break;
                    }
                    case 26: {
                        source = input.readString();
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

        public static TagItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TagItem(), data);
        }

        /**
         * Builds a new item from the stream, reading until end of input or an end-group tag.
         */
        public static TagItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TagItem().mergeFrom(input);
        }
    }

    /**
     * A page of tags; isend is 1 on the last page.
     */
    final class TagResponse extends MessageNano {

        private static volatile TagResponse[] _emptyArray;

        public static TagResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TagResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1. It stays null unless set or present in the input, in which case mergeFrom
         * creates it on demand.
         */
        public CommonProtos.CommonResponse base;
        public String moreid;
        public String source;
        /**
         * Field 4. Like the other strings, it is omitted when empty.
         */
        public String staturl;
        /**
         * Field 5, encoded as a varint under tag 40. Zero is omitted, so a reader sees 0 whether 0
         * was sent or nothing was.
         */
        public int isend;
        /**
         * Repeated field 6. It starts as the shared empty array and is replaced, not modified,
         * when items arrive.
         */
        public TagItem[] tagItem;

        public TagResponse() {
            clear();
        }

        public TagResponse clear() {
            base = null;
            moreid = "";
            source = "";
            staturl = "";
            isend = 0;
            // Uses the shared empty array rather than null, so writers and callers can read its
            // length directly.
            tagItem = TagItem.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (!moreid.equals("")) {
                output.writeString(2, moreid);
            }
            if (!source.equals("")) {
                output.writeString(3, source);
            }
            if (!staturl.equals("")) {
                output.writeString(4, staturl);
            }
            if (isend != 0) {
                output.writeInt32(5, isend);
            }
            // Each non-null item becomes its own field-6 entry, in array order. Null slots are
            // skipped here and in computeSerializedSize alike, so the two sizes agree.
            if (tagItem != null && tagItem.length > 0) {
                for (int i = 0; i < tagItem.length; i++) {
                    if (tagItem[i] != null) {
                        output.writeMessage(6, tagItem[i]);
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
            if (!moreid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, moreid);
            }
            if (!source.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, source);
            }
            if (!staturl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, staturl);
            }
            if (isend != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, isend);
            }
            // Adds each item's full entry size: tag, length prefix and the item's own serialized
            // size.
            if (tagItem != null && tagItem.length > 0) {
                for (int i = 0; i < tagItem.length; i++) {
                    if (tagItem[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, tagItem[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public TagResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        moreid = input.readString();
                        break;
                    }
                    case 26: {
                        source = input.readString();
                        break;
                    }
                    case 34: {
                        staturl = input.readString();
                        break;
                    }
                    case 40: {
                        isend = input.readInt32();
                        break;
                    }
                    case 50: {
                        // Counts the consecutive tag-50 entries, including the current one, then
                        // rewinds to the current item. The count is at least 1.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = tagItem == null ? 0 : tagItem.length;
                        // Example: with 4 items held from an earlier merge and 2 new tags, the
                        // array gets 6 slots; slot 4 is read in the loop and slot 5 after it.
                        TagItem[] newArray = new TagItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(tagItem, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new TagItem();
                            input.readMessage(newArray[i]);
                            // Consumes the tag in front of the next counted item, so the following
                            // readMessage starts at that item's payload.
                            input.readTag();
                        }
                        newArray[i] = new TagItem();
                        // The final item is read without consuming a trailing tag, which the outer
                        // loop's readTag then handles.
                        input.readMessage(newArray[i]);
                        tagItem = newArray;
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
         * Merges the whole array into a new instance. Malformed or truncated data raises
         * InvalidProtocolBufferNanoException.
         */
        public static TagResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TagResponse(), data);
        }

        public static TagResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TagResponse().mergeFrom(input);
        }
    }
}
