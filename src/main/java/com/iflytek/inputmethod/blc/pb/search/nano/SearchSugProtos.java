/*
 * Defines the nano protobuf messages of a search suggestion exchange: a QuerySugRequest with a
 * common request header and string fields, and a QuerySugResponse with a common response header, a
 * SugList of Item entries, a partner id and repeated QuerySugCard entries. Each message class
 * works the same way. Its constructor calls clear to set defaults. writeTo and
 * computeSerializedSize skip fields left at their null or empty default and go through the rest in
 * ascending field number. mergeFrom reads tags until end of input, dispatching on the exact tag
 * and skipping anything it does not list, so a default field is absent on the wire and reads back
 * as its default.
 */
package com.iflytek.inputmethod.blc.pb.search.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;

import java.io.IOException;

/**
 * Nano messages of the search suggestion operation (getsearchsug): suggestions for the typed word and cards.
 */
public interface SearchSugProtos {

    /**
     * Asks for suggestions of a word.
     */
    final class QuerySugRequest extends MessageNano {

        /**
         * Shared zero-length array, created lazily on the first emptyArray call; volatile so a
         * thread that sees it non-null also sees the finished array.
         */
        private static volatile QuerySugRequest[] _emptyArray;

        /**
         * Double-checked locking on the library's shared lock: the unlocked check keeps later
         * calls cheap, and the check inside the lock stops two threads from each creating an
         * array. After the first call every caller gets the same instance.
         */
        public static QuerySugRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuerySugRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Nested common request header, field 1; null means the field is not sent.
         */
        public CommonProtos.CommonRequest base;
        /**
         * String fields 2 to 7 must stay non-null, because writeTo and computeSerializedSize call
         * equals on them without a null check and would throw NullPointerException.
         */
        public String keyword;
        public String plantype;
        public String partnerid;
        public String searchword;
        public String pkgname;
        public String planid;

        /**
         * Starts from the defaults set by clear, so a fresh instance writes none of its declared
         * fields.
         */
        public QuerySugRequest() {
            clear();
        }

        /**
         * Resets all fields to their defaults and returns this for chaining; going through here
         * before reuse keeps stale values from being sent again.
         */
        public QuerySugRequest clear() {
            base = null;
            keyword = "";
            plantype = "";
            partnerid = "";
            searchword = "";
            pkgname = "";
            planid = "";
            // -1 marks the cached size as unknown, so the next getSerializedSize recomputes it
            // instead of returning a size from before the reset.
            cachedSize = -1;
            return this;
        }

        /**
         * Writes set fields in ascending field number; an empty string is skipped, so an
         * explicitly empty keyword and an unset one produce the same bytes and both parse back as
         * "".
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (!keyword.equals("")) {
                output.writeString(2, keyword);
            }
            if (!plantype.equals("")) {
                output.writeString(3, plantype);
            }
            if (!partnerid.equals("")) {
                output.writeString(4, partnerid);
            }
            if (!searchword.equals("")) {
                output.writeString(5, searchword);
            }
            if (!pkgname.equals("")) {
                output.writeString(6, pkgname);
            }
            if (!planid.equals("")) {
                output.writeString(7, planid);
            }
            // The base-class call comes last, so anything it writes follows the declared fields.
            super.writeTo(output);
        }

        /**
         * Must mirror writeTo field for field, with the same skip conditions; its result becomes
         * the length prefix when this message is nested, so any mismatch would misalign the
         * enclosing message.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (!keyword.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, keyword);
            }
            if (!plantype.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, plantype);
            }
            if (!partnerid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, partnerid);
            }
            if (!searchword.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, searchword);
            }
            if (!pkgname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, pkgname);
            }
            if (!planid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, planid);
            }
            return size;
        }

        /**
         * Reads tags until end of input; a repeated string field keeps the later value. A tag is
         * the field number times 8 plus the wire type, e.g. field 2 with wire type 2
         * (length-delimited) gives 2*8+2=18.
         */
        @Override
        public QuerySugRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input, which ends the parse normally.
                    case 0:
                        return this;
                    // Field 1 (1*8+2=10): the header is merged into any instance already present
                    // rather than replaced, so a second occurrence combines with the first.
                    case 10: {
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        keyword = input.readString();
                        break;
                    }
                    case 26: {
                        plantype = input.readString();
                        break;
                    }
                    case 34: {
                        partnerid = input.readString();
                        break;
                    }
                    case 42: {
                        searchword = input.readString();
                        break;
                    }
                    case 50: {
                        pkgname = input.readString();
                        break;
                    }
                    case 58: {
                        planid = input.readString();
                        break;
                    }
                    // Tags not listed, including a known field number sent with another wire type
                    // (field 2 as a varint gives 16), are skipped by parseUnknownField; a false
                    // return stops parsing and keeps what was read so far.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a whole byte array into a new instance; malformed input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static QuerySugRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuerySugRequest(), data);
        }

        /**
         * Reads from the stream's current position until readTag reports end of input.
         */
        public static QuerySugRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QuerySugRequest().mergeFrom(input);
        }
    }

    /**
     * One suggestion: its word, title, action with its parameter, business type and package.
     */
    final class Item extends MessageNano {

        private static volatile Item[] _emptyArray;

        public static Item[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Item[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Six string fields numbered 1 to 6; like the request's strings they must stay non-null
         * for writeTo and computeSerializedSize.
         */
        public String sugword;
        public String title;
        public String action;
        public String actionparam;
        public String biztype;
        public String pkgname;

        public Item() {
            clear();
        }

        public Item clear() {
            sugword = "";
            title = "";
            action = "";
            actionparam = "";
            biztype = "";
            pkgname = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Empty strings are omitted, so an item with all fields empty writes nothing, yet inside a
         * SugList it still takes a slot of two bytes: one tag byte and a zero length byte.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!sugword.equals("")) {
                output.writeString(1, sugword);
            }
            if (!title.equals("")) {
                output.writeString(2, title);
            }
            if (!action.equals("")) {
                output.writeString(3, action);
            }
            if (!actionparam.equals("")) {
                output.writeString(4, actionparam);
            }
            if (!biztype.equals("")) {
                output.writeString(5, biztype);
            }
            if (!pkgname.equals("")) {
                output.writeString(6, pkgname);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!sugword.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, sugword);
            }
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, title);
            }
            if (!action.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, action);
            }
            if (!actionparam.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, actionparam);
            }
            if (!biztype.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, biztype);
            }
            if (!pkgname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, pkgname);
            }
            return size;
        }

        /**
         * Case values are the field number times 8 plus wire type 2, from 10 for sugword to 50 for
         * pkgname; a later duplicate of a field overwrites the earlier value.
         */
        @Override
        public Item mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        sugword = input.readString();
                        break;
                    }
                    case 18: {
                        title = input.readString();
                        break;
                    }
                    case 26: {
                        action = input.readString();
                        break;
                    }
                    case 34: {
                        actionparam = input.readString();
                        break;
                    }
                    case 42: {
                        biztype = input.readString();
                        break;
                    }
                    case 50: {
                        pkgname = input.readString();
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

        public static Item parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Item(), data);
        }

        public static Item parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Item().mergeFrom(input);
        }
    }

    /**
     * The list of suggestions.
     */
    final class SugList extends MessageNano {

        private static volatile SugList[] _emptyArray;

        public static SugList[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SugList[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Repeated field 1; clear sets it to the shared empty array rather than null, though
         * writeTo, computeSerializedSize and mergeFrom also accept null.
         */
        public Item[] item;

        public SugList() {
            clear();
        }

        public SugList clear() {
            item = Item.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null element is written as its own field-1 record; null elements are
            // skipped, so they vanish after a round trip and the parsed array can be shorter than
            // the original.
            if (item != null && item.length > 0) {
                for (int i = 0; i < item.length; i++) {
                    if (item[i] != null) {
                        output.writeMessage(1, item[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Adds one nested message size per non-null element, matching the records writeTo emits.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (item != null && item.length > 0) {
                for (int i = 0; i < item.length; i++) {
                    if (item[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, item[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public SugList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts how many field-1 records follow back to back, starting with the
                        // one whose tag was just read, then rewinds so those records can be read
                        // below.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Merging appends: existing elements are kept and new ones go after them.
                        // With 2 items held and 3 consecutive records, the new array has 5 slots:
                        // slots 0 and 1 are copied and slots 2 to 4 are read.
                        int i = item == null ? 0 : item.length;
                        Item[] newArray = new Item[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(item, 0, newArray, 0, i);
                        }
                        // Every record but the last is followed by readTag to consume the next
                        // field-1 tag; the last is read without it, so the outer loop's readTag
                        // sees the tag after the run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Item();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Item();
                        input.readMessage(newArray[i]);
                        // The field is replaced only after the whole run is read, so a failure
                        // partway leaves the previous array in place.
                        item = newArray;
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

        public static SugList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SugList(), data);
        }

        public static SugList parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SugList().mergeFrom(input);
        }
    }

    /**
     * One card of suggestions.
     */
    final class QuerySugCard extends MessageNano {

        private static volatile QuerySugCard[] _emptyArray;

        public static QuerySugCard[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuerySugCard[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Boxed numbers use null for "not set", so unlike the strings a zero is still written: id
         * = 0L gives a tag byte and a one-byte varint, two bytes in all.
         */
        public Long id;
        public String title;
        /**
         * mattype and action are int32 fields 3 and 5, null when absent.
         */
        public Integer mattype;
        public String maturl;
        public Integer action;
        public String actionparam;
        public String biztype;
        public String pkgname;

        public QuerySugCard() {
            clear();
        }

        public QuerySugCard clear() {
            id = null;
            title = "";
            mattype = null;
            maturl = "";
            action = null;
            actionparam = "";
            biztype = "";
            pkgname = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (id != null) {
                output.writeInt64(1, id);
            }
            if (!title.equals("")) {
                output.writeString(2, title);
            }
            if (mattype != null) {
                output.writeInt32(3, mattype);
            }
            if (!maturl.equals("")) {
                output.writeString(4, maturl);
            }
            if (action != null) {
                output.writeInt32(5, action);
            }
            if (!actionparam.equals("")) {
                output.writeString(6, actionparam);
            }
            if (!biztype.equals("")) {
                output.writeString(7, biztype);
            }
            if (!pkgname.equals("")) {
                output.writeString(8, pkgname);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Int sizes are counted only for non-null values, as in writeTo; a negative int32 is
            // encoded as a ten-byte varint, so mattype = -1 costs 11 bytes with its tag.
            if (id != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, id);
            }
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, title);
            }
            if (mattype != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, mattype);
            }
            if (!maturl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, maturl);
            }
            if (action != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, action);
            }
            if (!actionparam.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, actionparam);
            }
            if (!biztype.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, biztype);
            }
            if (!pkgname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, pkgname);
            }
            return size;
        }

        @Override
        public QuerySugCard mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 with wire type 0 (varint), read as int64 and boxed.
                    case 8: {
                        id = input.readInt64();
                        break;
                    }
                    case 18: {
                        title = input.readString();
                        break;
                    }
                    // Tag 24 is field 3 as a varint; tag 40 below is field 5 the same way.
                    case 24: {
                        mattype = input.readInt32();
                        break;
                    }
                    case 34: {
                        maturl = input.readString();
                        break;
                    }
                    case 40: {
                        action = input.readInt32();
                        break;
                    }
                    case 50: {
                        actionparam = input.readString();
                        break;
                    }
                    case 58: {
                        biztype = input.readString();
                        break;
                    }
                    // Tag 66 is field 8, length-delimited (8*8+2).
                    case 66: {
                        pkgname = input.readString();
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

        public static QuerySugCard parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuerySugCard(), data);
        }

        public static QuerySugCard parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QuerySugCard().mergeFrom(input);
        }
    }

    /**
     * The suggestions, with the partner they come from.
     */
    final class QuerySugResponse extends MessageNano {

        private static volatile QuerySugResponse[] _emptyArray;

        public static QuerySugResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuerySugResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Common response header, field 1, null when absent.
         */
        public CommonProtos.CommonResponse base;
        /**
         * Nested suggestion list, field 2; a null list is not written, while an empty SugList is
         * written as a two-byte empty record.
         */
        public SugList suglist;
        public String partnerid;
        /**
         * Repeated field 4, read and appended the same way as SugList items.
         */
        public QuerySugCard[] cards;

        public QuerySugResponse() {
            clear();
        }

        public QuerySugResponse clear() {
            base = null;
            // suglist resets to null while cards resets to the shared empty array, so callers must
            // check suglist before use but can iterate cards directly.
            suglist = null;
            partnerid = "";
            cards = QuerySugCard.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (suglist != null) {
                output.writeMessage(2, suglist);
            }
            if (!partnerid.equals("")) {
                output.writeString(3, partnerid);
            }
            // Null cards are skipped, so they are lost in a round trip, as with SugList items.
            if (cards != null && cards.length > 0) {
                for (int i = 0; i < cards.length; i++) {
                    if (cards[i] != null) {
                        output.writeMessage(4, cards[i]);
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
            if (suglist != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, suglist);
            }
            if (!partnerid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, partnerid);
            }
            if (cards != null && cards.length > 0) {
                for (int i = 0; i < cards.length; i++) {
                    if (cards[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, cards[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public QuerySugResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // base and suglist are merged into existing instances, so a second field-2
                    // record goes through SugList.mergeFrom and appends its items to the list
                    // already parsed.
                    case 10: {
                        if (base == null) {
                            base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        if (suglist == null) {
                            suglist = new SugList();
                        }
                        input.readMessage(suglist);
                        break;
                    }
                    case 26: {
                        partnerid = input.readString();
                        break;
                    }
                    case 34: {
                        // Counts consecutive field-4 records (4*8+2=34) and rewinds, as in
                        // SugList.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = cards == null ? 0 : cards.length;
                        QuerySugCard[] newArray = new QuerySugCard[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(cards, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new QuerySugCard();
                            input.readMessage(newArray[i]);
                            // Consumes the tag of the next card in the run; the last card skips
                            // this so the outer loop reads the following tag.
                            input.readTag();
                        }
                        newArray[i] = new QuerySugCard();
                        input.readMessage(newArray[i]);
                        // Assigned only after every card in the run is read, so an exception
                        // leaves the earlier cards untouched.
                        cards = newArray;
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
         * Decodes a complete response from bytes into a new instance.
         */
        public static QuerySugResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuerySugResponse(), data);
        }

        public static QuerySugResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QuerySugResponse().mergeFrom(input);
        }
    }
}
