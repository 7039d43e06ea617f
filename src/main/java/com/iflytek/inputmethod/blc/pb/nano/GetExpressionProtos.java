/*
 * Defines three protobuf-nano messages for fetching expression resources. ExpressionRequest holds
 * a nested request header, eight optional strings and a long offset. ExpressionResponse holds a
 * nested response header, a string, an int and repeated ExpressionItem entries. ExpressionItem
 * holds eight strings and an int version. ExpressionResponse.mergeFrom creates one ExpressionItem
 * for each field 4 occurrence and passes that item's bytes to ExpressionItem.mergeFrom through
 * readMessage. In every class, writeTo and computeSerializedSize test the same conditions in the
 * same order, so the precomputed size matches the bytes written; each constructor runs clear(),
 * which drops any cached size.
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
 * Nano messages of the expression operation (getexpression): expression packages and doutu pictures, a page
 * from a resource id on, or those of the given client ids or resource ids.
 */
public interface GetExpressionProtos {

    /**
     * Asks for expressions: catid and type narrow the list, resid is the last one already had ("0" or
     * empty for the first page) and start the number already had; clientids or resids (comma-joined)
     * ask for those only.
     */
    final class ExpressionRequest extends MessageNano {

        /**
         * Shared zero-length array, created lazily and published through a volatile field with
         * double-checked locking on the library's init lock.
         */
        private static volatile ExpressionRequest[] _emptyArray;

        /**
         * Hands out the one cached empty array, so code that needs an empty ExpressionRequest
         * array does not allocate.
         */
        public static ExpressionRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ExpressionRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1; null leaves the header out of the message entirely.
         */
        public CommonProtos.CommonRequest base;
        public String catid;
        public String resid;
        public String timestamp;
        public String clientids;
        /**
         * Field 6; count is sent as a string, not a number, and only when it is non-empty.
         */
        public String count;
        public String type;
        public String resids;
        public String source;
        /**
         * Field 10, an int64 varint; 0 is the default and is not sent, so a start of 0 and an
         * unset start encode the same way.
         */
        public long start;

        public ExpressionRequest() {
            clear();
        }

        /**
         * Every string field starts as an empty string rather than null. writeTo and
         * computeSerializedSize depend on this, because they call equals on each one.
         */
        public ExpressionRequest clear() {
            base = null;
            catid = "";
            resid = "";
            timestamp = "";
            clientids = "";
            count = "";
            type = "";
            resids = "";
            source = "";
            start = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // A string equal to the empty string is omitted; computeSerializedSize repeats exactly
            // these checks so that its total matches.
            if (!catid.equals("")) {
                output.writeString(2, catid);
            }
            if (!resid.equals("")) {
                output.writeString(3, resid);
            }
            if (!timestamp.equals("")) {
                output.writeString(4, timestamp);
            }
            if (!clientids.equals("")) {
                output.writeString(5, clientids);
            }
            if (!count.equals("")) {
                output.writeString(6, count);
            }
            if (!type.equals("")) {
                output.writeString(7, type);
            }
            if (!resids.equals("")) {
                output.writeString(8, resids);
            }
            if (!source.equals("")) {
                output.writeString(9, source);
            }
            // Field 10 is written only when non-zero; a negative start would take ten bytes on the
            // wire.
            if (start != 0L) {
                output.writeInt64(10, start);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (!catid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, catid);
            }
            if (!resid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, resid);
            }
            if (!timestamp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, timestamp);
            }
            if (!clientids.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, clientids);
            }
            if (!count.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, count);
            }
            if (!type.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, type);
            }
            if (!resids.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, resids);
            }
            if (!source.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, source);
            }
            if (start != 0L) {
                // Tag 80 fits in one byte. For example, start 20 adds 1 + 1 = 2 bytes, and start
                // 300 adds 1 + 2 = 3 bytes.
                size += CodedOutputByteBufferNano.computeInt64Size(10, start);
            }
            return size;
        }

        @Override
        public ExpressionRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 18 to 74, in steps of 8, are fields 2 to 9 as length-delimited strings, and
                // 80 is field 10 as a varint. A later occurrence of a string field replaces the
                // earlier value.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // A repeated header field is merged into the header already present
                        // instead of replacing it.
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        catid = input.readString();
                        break;
                    }
                    case 26: {
                        resid = input.readString();
                        break;
                    }
                    case 34: {
                        timestamp = input.readString();
                        break;
                    }
                    case 42: {
                        clientids = input.readString();
                        break;
                    }
                    case 50: {
                        count = input.readString();
                        break;
                    }
                    case 58: {
                        type = input.readString();
                        break;
                    }
                    case 66: {
                        resids = input.readString();
                        break;
                    }
                    case 74: {
                        source = input.readString();
                        break;
                    }
                    case 80: {
                        start = input.readInt64();
                        break;
                    }
                    default:
                        // Unrecognized tags are skipped; parsing stops if the helper reports an
                        // end-group tag.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Builds a new request from a complete byte array; malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static ExpressionRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExpressionRequest(), data);
        }

        public static ExpressionRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExpressionRequest().mergeFrom(input);
        }
    }

    /**
     * One expression package or picture.
     */
    final class ExpressionItem extends MessageNano {

        private static volatile ExpressionItem[] _emptyArray;

        public static ExpressionItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ExpressionItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fields 1 to 8 are strings; each must be non-null, because writing and sizing call equals
         * on it, and empty values are not sent.
         */
        public String resid;
        public String clientid;
        public String name;
        public String preurl;
        public String linkurl;
        public String backuplinkurl;
        public String source;
        public String desc;
        /**
         * Field 9, an int32 varint; 0 is not sent, and a negative value takes ten bytes because
         * int32 is sign-extended.
         */
        public int version;

        public ExpressionItem() {
            clear();
        }

        /**
         * Resets all fields, including cachedSize, so the item reads as empty afterwards and its
         * size is recomputed on the next query.
         */
        public ExpressionItem clear() {
            resid = "";
            clientid = "";
            name = "";
            preurl = "";
            linkurl = "";
            backuplinkurl = "";
            source = "";
            desc = "";
            version = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!resid.equals("")) {
                output.writeString(1, resid);
            }
            if (!clientid.equals("")) {
                output.writeString(2, clientid);
            }
            if (!name.equals("")) {
                output.writeString(3, name);
            }
            if (!preurl.equals("")) {
                output.writeString(4, preurl);
            }
            if (!linkurl.equals("")) {
                output.writeString(5, linkurl);
            }
            if (!backuplinkurl.equals("")) {
                output.writeString(6, backuplinkurl);
            }
            if (!source.equals("")) {
                output.writeString(7, source);
            }
            if (!desc.equals("")) {
                output.writeString(8, desc);
            }
            // version is checked last, matching its position in computeSerializedSize, so both
            // visit the fields in the same order.
            if (version != 0) {
                output.writeInt32(9, version);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!resid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, resid);
            }
            if (!clientid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, clientid);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, name);
            }
            if (!preurl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, preurl);
            }
            if (!linkurl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, linkurl);
            }
            if (!backuplinkurl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, backuplinkurl);
            }
            if (!source.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, source);
            }
            if (!desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, desc);
            }
            if (version != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, version);
            }
            return size;
        }

        @Override
        public ExpressionItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tags 10 to 66 are fields 1 to 8 as strings, and tag 72 is field 9 as a varint; a
                // repeated field replaces the value read before it.
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        resid = input.readString();
                        break;
                    }
                    case 18: {
                        clientid = input.readString();
                        break;
                    }
                    case 26: {
                        name = input.readString();
                        break;
                    }
                    case 34: {
                        preurl = input.readString();
                        break;
                    }
                    case 42: {
                        linkurl = input.readString();
                        break;
                    }
                    case 50: {
                        backuplinkurl = input.readString();
                        break;
                    }
                    case 58: {
                        source = input.readString();
                        break;
                    }
                    case 66: {
                        desc = input.readString();
                        break;
                    }
                    case 72: {
                        version = input.readInt32();
                        break;
                    }
                    default:
                        // An unknown field is skipped; a false result, from an end-group tag, ends
                        // the parse of this item.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a standalone item from bytes; items inside a response are parsed through
         * readMessage instead.
         */
        public static ExpressionItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExpressionItem(), data);
        }

        public static ExpressionItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExpressionItem().mergeFrom(input);
        }
    }

    /**
     * A page of expressions; isend is 1 on the last page.
     */
    final class ExpressionResponse extends MessageNano {

        private static volatile ExpressionResponse[] _emptyArray;

        public static ExpressionResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ExpressionResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonResponse base;
        public String staturl;
        /**
         * Field 3, int32; it is sent only when non-zero, so the default 0 never appears on the
         * wire.
         */
        public int isend;
        /**
         * Field 4, repeated messages; it defaults to the shared empty array, and null slots are
         * skipped on write and in sizing.
         */
        public ExpressionItem[] expItem;

        public ExpressionResponse() {
            clear();
        }

        public ExpressionResponse clear() {
            base = null;
            staturl = "";
            isend = 0;
            expItem = ExpressionItem.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (!staturl.equals("")) {
                output.writeString(2, staturl);
            }
            if (isend != 0) {
                output.writeInt32(3, isend);
            }
            // Each non-null item is written in array order as its own length-delimited field 4
            // entry, after the header, staturl and isend.
            if (expItem != null && expItem.length > 0) {
                for (int i = 0; i < expItem.length; i++) {
                    if (expItem[i] != null) {
                        output.writeMessage(4, expItem[i]);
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
            if (!staturl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, staturl);
            }
            if (isend != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, isend);
            }
            if (expItem != null && expItem.length > 0) {
                for (int i = 0; i < expItem.length; i++) {
                    if (expItem[i] != null) {
                        // Each item adds one tag byte, a varint length prefix and the item's own
                        // serialized size.
                        size += CodedOutputByteBufferNano.computeMessageSize(4, expItem[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public ExpressionResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tag 10 is the header, 18 is staturl, 24 is isend (field 3 as a varint) and 34 is
                // one item.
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
                        staturl = input.readString();
                        break;
                    }
                    case 24: {
                        isend = input.readInt32();
                        break;
                    }
                    case 34: {
                        // Counts the run of consecutive field 4 tags, so all the items in the run
                        // are allocated at once and appended after items from earlier merges; for
                        // example, 10 held and a run of 5 give 15.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = expItem == null ? 0 : expItem.length;
                        ExpressionItem[] newArray = new ExpressionItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(expItem, 0, newArray, 0, i);
                        }
                        // Each item except the last is followed by readTag, which consumes the
                        // next item's tag. The last item is read after the loop, so the first tag
                        // that is not field 4 is left for the switch.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ExpressionItem();
                            // readMessage reads the length prefix and limits
                            // ExpressionItem.mergeFrom to that many bytes, so the item's tag-0 end
                            // is reached at the item's boundary.
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ExpressionItem();
                        input.readMessage(newArray[i]);
                        expItem = newArray;
                        break;
                    }
                    default:
                        // Unrecognized tags are skipped; an end-group tag makes the helper return
                        // false, which ends the parse.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Builds a new response from a complete byte array; malformed data raises
         * InvalidProtocolBufferNanoException.
         */
        public static ExpressionResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ExpressionResponse(), data);
        }

        /**
         * Parses from a stream that is already open; stops at the end of the input or at an
         * end-group tag.
         */
        public static ExpressionResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ExpressionResponse().mergeFrom(input);
        }
    }
}
