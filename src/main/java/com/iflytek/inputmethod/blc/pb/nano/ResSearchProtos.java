/*
 * Defines the protobuf nano messages for a text search that comes back page by page. A
 * ResSearchRequest goes out with the query and paging strings, and a ResSearchResponse comes back
 * with similar paging fields plus a list of SugItem entries. Each message resets to defaults in
 * clear(), writes only non-default fields in field-number order, and must compute in
 * computeSerializedSize the same size that writeTo writes. mergeFrom reads tags until the input
 * ends, skips unknown ones, and appends incoming sugItem entries to any already held.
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
 * Nano messages of the resource search operation (ressearch): expression pictures found for a text, page by page.
 */
public interface ResSearchProtos {

    /**
     * Asks for resources matching a text; moreid asks for the next page.
     */
    final class ResSearchRequest extends MessageNano {

        /**
         * Volatile, so that the double-checked lock in emptyArray hands a fully built array to
         * other threads.
         */
        private static volatile ResSearchRequest[] _emptyArray;

        /**
         * Returns one shared zero-length array; the re-check inside the lock stops a second array
         * from being made.
         */
        public static ResSearchRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResSearchRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Common request header; while null, field 1 is not written.
         */
        public CommonProtos.CommonRequest base;
        public String type;
        public String querytext;
        public String moreid;
        public String source;

        public ResSearchRequest() {
            // Runs clear() so that no string field is null when writeTo calls equals on it.
            clear();
        }

        public ResSearchRequest clear() {
            base = null;
            type = "";
            querytext = "";
            moreid = "";
            source = "";
            // -1 marks the size as unknown, so it is recomputed after any change made through
            // clear().
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes fields 1 to 5 in order and skips an empty string. For example, an empty
            // moreid leaves field 4 out, and the reader keeps "" for it.
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (!type.equals("")) {
                output.writeString(2, type);
            }
            if (!querytext.equals("")) {
                output.writeString(3, querytext);
            }
            if (!moreid.equals("")) {
                output.writeString(4, moreid);
            }
            if (!source.equals("")) {
                output.writeString(5, source);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must test the same conditions as writeTo; a mismatch would break the length prefix
            // whenever this message is nested.
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (!type.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, type);
            }
            if (!querytext.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, querytext);
            }
            if (!moreid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, moreid);
            }
            if (!source.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, source);
            }
            return size;
        }

        @Override
        public ResSearchRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 10 to 42, in steps of 8, are fields 1 to 5, all with wire type 2
                // (length-delimited). Tag 0 marks the end of the input.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Reuses an existing header and merges into it, so repeated field-1
                        // entries combine.
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        type = input.readString();
                        break;
                    }
                    case 26: {
                        querytext = input.readString();
                        break;
                    }
                    case 34: {
                        moreid = input.readString();
                        break;
                    }
                    case 42: {
                        source = input.readString();
                        break;
                    }
                    default:
                        // Unknown fields are skipped and not kept; false, from an end-group tag,
                        // stops parsing here.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ResSearchRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Parses a complete byte array; malformed data raises
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new ResSearchRequest(), data);
        }

        public static ResSearchRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ResSearchRequest().mergeFrom(input);
        }
    }

    /**
     * One found picture.
     */
    final class SugItem extends MessageNano {

        /**
         * Lazily created shared empty array; ResSearchResponse.clear uses it as the default for
         * sugItem.
         */
        private static volatile SugItem[] _emptyArray;

        public static SugItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SugItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String resid;
        public String name;
        public String clientid;
        public String preurl;
        public String imgurl;
        public String source;

        public SugItem() {
            clear();
        }

        /**
         * Sets all six strings to "" and marks the size as unknown.
         */
        public SugItem clear() {
            resid = "";
            name = "";
            clientid = "";
            preurl = "";
            imgurl = "";
            source = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each of the six strings is written only when non-empty, as fields 1 to 6.
            if (!resid.equals("")) {
                output.writeString(1, resid);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            if (!clientid.equals("")) {
                output.writeString(3, clientid);
            }
            if (!preurl.equals("")) {
                output.writeString(4, preurl);
            }
            if (!imgurl.equals("")) {
                output.writeString(5, imgurl);
            }
            if (!source.equals("")) {
                output.writeString(6, source);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: only resid set to "x" gives 1 tag byte + 1 length byte + 1 = 3.
            int size = super.computeSerializedSize();
            if (!resid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, resid);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            if (!clientid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, clientid);
            }
            if (!preurl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, preurl);
            }
            if (!imgurl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, imgurl);
            }
            if (!source.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, source);
            }
            return size;
        }

        @Override
        public SugItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tags 10 to 50, in steps of 8, are fields 1 to 6, each a length-delimited string;
                // a later entry for the same field replaces the earlier string.
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        resid = input.readString();
                        break;
                    }
                    case 18: {
                        name = input.readString();
                        break;
                    }
                    case 26: {
                        clientid = input.readString();
                        break;
                    }
                    case 34: {
                        preurl = input.readString();
                        break;
                    }
                    case 42: {
                        imgurl = input.readString();
                        break;
                    }
                    case 50: {
                        source = input.readString();
                        break;
                    }
                    default:
                        // Any other tag is skipped; an end-group tag ends this item.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static SugItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SugItem(), data);
        }

        public static SugItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SugItem().mergeFrom(input);
        }
    }

    /**
     * The pictures found; isend is 0 while more pages follow.
     */
    final class ResSearchResponse extends MessageNano {

        private static volatile ResSearchResponse[] _emptyArray;

        public static ResSearchResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResSearchResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonResponse base;
        public String type;
        public String querytext;
        /**
         * Int32 field 4; written only when nonzero, so 0 and an absent field read the same.
         */
        public int isend;
        public String moreid;
        public String source;
        /**
         * Found items. clear() sets the shared empty array, and mergeFrom appends to whatever is
         * held.
         */
        public SugItem[] sugItem;

        public ResSearchResponse() {
            clear();
        }

        public ResSearchResponse clear() {
            base = null;
            type = "";
            querytext = "";
            isend = 0;
            moreid = "";
            source = "";
            sugItem = SugItem.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (!type.equals("")) {
                output.writeString(2, type);
            }
            if (!querytext.equals("")) {
                output.writeString(3, querytext);
            }
            // Written as an int32 varint under tag 32, which is field 4 with wire type 0.
            if (isend != 0) {
                output.writeInt32(4, isend);
            }
            if (!moreid.equals("")) {
                output.writeString(5, moreid);
            }
            if (!source.equals("")) {
                output.writeString(6, source);
            }
            // One field-7 entry per non-null item; null slots are dropped from the output.
            if (sugItem != null && sugItem.length > 0) {
                for (int i = 0; i < sugItem.length; i++) {
                    if (sugItem[i] != null) {
                        output.writeMessage(7, sugItem[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must follow writeTo step for step, including skipping null items, or the length
            // given for a nested message would be wrong.
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (!type.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, type);
            }
            if (!querytext.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, querytext);
            }
            if (isend != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, isend);
            }
            if (!moreid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, moreid);
            }
            if (!source.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, source);
            }
            if (sugItem != null && sugItem.length > 0) {
                for (int i = 0; i < sugItem.length; i++) {
                    if (sugItem[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(7, sugItem[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public ResSearchResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Strings use wire type 2 (18, 26, 42, 50), the header and items are
                // length-delimited too (10, 58), and isend is a varint (32).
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
                        type = input.readString();
                        break;
                    }
                    case 26: {
                        querytext = input.readString();
                        break;
                    }
                    case 32: {
                        isend = input.readInt32();
                        break;
                    }
                    case 42: {
                        moreid = input.readString();
                        break;
                    }
                    case 50: {
                        source = input.readString();
                        break;
                    }
                    case 58: {
                        // Counts the run of back-to-back field-7 entries, starting with the
                        // current one, and rewinds so each can be read below.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i = sugItem == null ? 0 : sugItem.length;
                        SugItem[] newArray = new SugItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(sugItem, 0, newArray, 0, i);
                        }
                        // All entries but the last are followed by readTag, which eats the next
                        // field-7 tag. Example: no items held and 2 entries arrive, so slot 0 is
                        // read in the loop and slot 1 after it.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new SugItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new SugItem();
                        input.readMessage(newArray[i]);
                        // Assigned only after all entries have been read, so a failed read leaves
                        // the earlier array in place.
                        sugItem = newArray;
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

        public static ResSearchResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResSearchResponse(), data);
        }

        public static ResSearchResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads until the stream ends or an end-group tag is met, starting from defaults.
            return new ResSearchResponse().mergeFrom(input);
        }
    }
}
