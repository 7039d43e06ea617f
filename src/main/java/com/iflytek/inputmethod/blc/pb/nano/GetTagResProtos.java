/*
 * Defines the three protobuf nano messages used to fetch a tag's pictures. The request carries a
 * common header, a type, the tag selectors and paging strings. The response carries a common
 * header, paging strings, an end flag and a repeated list of picture items. Each message sets its
 * fields to wire defaults in clear(), writes only non-default fields in ascending field-number
 * order in writeTo(), and counts the same fields under the same conditions in
 * computeSerializedSize(). mergeFrom() reads tags until the input ends; reading a response calls
 * ResItem.mergeFrom once per picture.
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
 * Nano messages of the doutu tag resources operation (gettagres): the pictures of one tag, page by page.
 */
public interface GetTagResProtos {

    /**
     * Asks for the pictures of a tag, by its id or else its name; moreid and source ask for the next page.
     */
    final class TagResRequest extends MessageNano {

        /**
         * Zero-length array created lazily and shared. It is volatile so that a thread seeing it
         * non-null also sees the finished array, which the double-checked lock in emptyArray()
         * depends on.
         */
        private static volatile TagResRequest[] _emptyArray;

        /**
         * Hands out one shared zero-length array per class, so callers need not allocate. The
         * second null check inside the lock stops two racing threads from each installing their
         * own array.
         */
        public static TagResRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TagResRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Common request header, field 1. Null means absent, and nothing is written for it.
         */
        public CommonProtos.CommonRequest base;
        /**
         * Field 2, a varint. It is written only when nonzero, so a receiver reads 0 and absent the
         * same way.
         */
        public int type;
        /**
         * Fields 3 to 6 are strings. An empty string is the default and is never written.
         */
        public String tagid;
        public String tagname;
        public String moreid;
        public String source;

        public TagResRequest() {
            clear();
        }

        /**
         * Sets every field to its default and sets the cached size to -1, so the next
         * getSerializedSize() recomputes it. The constructor calls this so that no string starts
         * null; writeTo() and computeSerializedSize() call equals on each string.
         */
        public TagResRequest clear() {
            base = null;
            type = 0;
            tagid = "";
            tagname = "";
            moreid = "";
            source = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each field is written only when it differs from its default, and in ascending number
            // order. These conditions must match computeSerializedSize(), because a parent message
            // prefixes this one with the size counted there.
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (type != 0) {
                output.writeInt32(2, type);
            }
            if (!tagid.equals("")) {
                output.writeString(3, tagid);
            }
            if (!tagname.equals("")) {
                output.writeString(4, tagname);
            }
            if (!moreid.equals("")) {
                output.writeString(5, moreid);
            }
            if (!source.equals("")) {
                output.writeString(6, source);
            }
            // The base class's part goes last here and first in computeSerializedSize(). Keeping
            // the call in both methods keeps the written bytes and the counted size equal.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Counts exactly what writeTo() emits. For example, a message holding only tagid "12"
            // counts 1 tag byte + 1 length byte + 2 bytes = 4, plus the base class's share.
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, type);
            }
            if (!tagid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, tagid);
            }
            if (!tagname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, tagname);
            }
            if (!moreid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, moreid);
            }
            if (!source.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, source);
            }
            return size;
        }

        @Override
        public TagResRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is the field number times 8 plus the wire type. So 10 is field 1
                // length-delimited (1*8+2), 16 is field 2 as a varint (2*8+0), and 26 to 50 are
                // the string fields 3 to 6. A value of 0 means the input or the current limit has
                // been reached.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // A repeated field-1 entry is merged into the existing header rather than
                        // replacing it, because readMessage fills the instance it is given.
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
                        tagid = input.readString();
                        break;
                    }
                    case 34: {
                        tagname = input.readString();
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
                    default:
                        // Unknown tags are skipped, not rejected. A false result means an
                        // end-group tag was met, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh instance. Malformed or truncated bytes raise
         * InvalidProtocolBufferNanoException.
         */
        public static TagResRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TagResRequest(), data);
        }

        /**
         * Reads into a new instance until the stream's end or its current limit, so any bytes up
         * to that point are taken as this message.
         */
        public static TagResRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TagResRequest().mergeFrom(input);
        }
    }

    /**
     * One picture of the tag.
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
         * Picture fields 1 to 6, all strings. An empty value is never written, so empty and
         * missing parse the same way.
         */
        public String resid;
        public String clientid;
        public String name;
        public String preurl;
        public String imgurl;
        public String source;

        public ResItem() {
            clear();
        }

        /**
         * Sets all six strings to empty, never null, and marks the cached size as unknown with -1.
         */
        public ResItem clear() {
            resid = "";
            clientid = "";
            name = "";
            preurl = "";
            imgurl = "";
            source = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The same non-default rule applies here. ResItem has no nested messages, so its size
            // is simply the sum of its present strings.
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
            if (!imgurl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, imgurl);
            }
            if (!source.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, source);
            }
            return size;
        }

        @Override
        public ResItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 10, 18, 26, 34, 42 and 50 are fields 1 to 6, each with wire type 2. A later
                // copy of a field overwrites the earlier one.
                int tag = input.readTag();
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
                        imgurl = input.readString();
                        break;
                    }
                    case 50: {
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

        public static ResItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResItem(), data);
        }

        public static ResItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ResItem().mergeFrom(input);
        }
    }

    /**
     * A page of the tag's pictures; isend is 1 on the last page.
     */
    final class TagResResponse extends MessageNano {

        private static volatile TagResResponse[] _emptyArray;

        public static TagResResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TagResResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Common response header, field 1. Null means absent.
         */
        public CommonProtos.CommonResponse base;
        public String tagid;
        public String tagname;
        public String moreid;
        public String source;
        public String staturl;
        /**
         * Field 7, a varint, written only when nonzero.
         */
        public int isend;
        /**
         * Picture list, field 8, sent as one length-delimited entry per element. After clear() it
         * is the shared empty array.
         */
        public ResItem[] resItem;

        public TagResResponse() {
            clear();
        }

        /**
         * Points resItem at the shared empty array, so a fresh message sends no items and
         * mergeFrom() appends from length 0.
         */
        public TagResResponse clear() {
            base = null;
            tagid = "";
            tagname = "";
            moreid = "";
            source = "";
            staturl = "";
            isend = 0;
            resItem = ResItem.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (!tagid.equals("")) {
                output.writeString(2, tagid);
            }
            if (!tagname.equals("")) {
                output.writeString(3, tagname);
            }
            if (!moreid.equals("")) {
                output.writeString(4, moreid);
            }
            if (!source.equals("")) {
                output.writeString(5, source);
            }
            if (!staturl.equals("")) {
                output.writeString(6, staturl);
            }
            if (isend != 0) {
                output.writeInt32(7, isend);
            }
            // Null slots are skipped, so fewer entries than resItem.length may be sent.
            // computeSerializedSize() skips the same slots.
            if (resItem != null && resItem.length > 0) {
                for (int i = 0; i < resItem.length; i++) {
                    if (resItem[i] != null) {
                        output.writeMessage(8, resItem[i]);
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
            if (!tagid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, tagid);
            }
            if (!tagname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, tagname);
            }
            if (!moreid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, moreid);
            }
            if (!source.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, source);
            }
            if (!staturl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, staturl);
            }
            if (isend != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, isend);
            }
            if (resItem != null && resItem.length > 0) {
                for (int i = 0; i < resItem.length; i++) {
                    if (resItem[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(8, resItem[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public TagResResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        tagid = input.readString();
                        break;
                    }
                    case 26: {
                        tagname = input.readString();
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
                    case 50: {
                        staturl = input.readString();
                        break;
                    }
                    case 56: {
                        isend = input.readInt32();
                        break;
                    }
                    case 66: {
                        // Counts the run of consecutive field-8 tags, including the one just read,
                        // then rewinds. This lets the array grow once per run instead of once per
                        // item.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                        // New items are added after any already present, so merging two messages
                        // joins their picture lists. For example, 2 existing items and a run of 3
                        // give a new array of 5, with slots 0 and 1 copied.
                        int i = resItem == null ? 0 : resItem.length;
                        ResItem[] newArray = new ResItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(resItem, 0, newArray, 0, i);
                        }
                        // Every item in the run except the last is followed by another tag 66,
                        // which readTag() consumes here. In the example above, slots 2 and 3 are
                        // read in this loop and slot 4 below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ResItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last item is read without consuming the tag after it, because the
                        // outer loop reads that tag next.
                        newArray[i] = new ResItem();
                        input.readMessage(newArray[i]);
                        resItem = newArray;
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

        public static TagResResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TagResResponse(), data);
        }

        public static TagResResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TagResResponse().mergeFrom(input);
        }
    }
}
