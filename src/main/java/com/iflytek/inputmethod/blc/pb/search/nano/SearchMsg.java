/*
 * Serializes and parses the protobuf-nano messages of a search suggestion exchange. A request
 * carries typed text, context, repeated decoder results and repeated key/value extras. A response
 * carries a code and repeated results. Every class follows one cycle: the constructor calls
 * clear() to set defaults, computeSerializedSize and writeTo leave out each field still at its
 * default and must test the same conditions, and mergeFrom reads tags until the input ends.
 * RequestMsg and ResponseMsg nest KVParams, DecodeResults and Results as length-prefixed elements,
 * written by writeMessage and read back through readMessage into fresh instances.
 */
package com.iflytek.inputmethod.blc.pb.search.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Nano messages of the smart search suggestion exchange: the typed text and decoder results out, suggestion results back.
 */
public interface SearchMsg {

    /**
     * One key and value.
     */
    final class KVParams extends MessageNano {

        /**
         * Shared zero-length array, created lazily on first use. It is volatile so that a thread
         * which skips the lock still sees a fully built array.
         */
        private static volatile KVParams[] _emptyArray;

        /**
         * Uses double-checked locking on the library's shared init lock; the second null test
         * stops two threads that both passed the first one from each creating an array. A
         * zero-length array has no slots to change, so the one instance is handed to every caller,
         * including RequestMsg.clear().
         */
        public static KVParams[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new KVParams[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String k;
        public String v;

        public KVParams() {
            clear();
        }

        /**
         * Resets both strings to empty and sets cachedSize to -1, which marks the serialized size
         * as not yet computed so getSerializedSize recomputes it. It returns this so the
         * constructor and callers can chain on a cleared object.
         */
        public KVParams clear() {
            k = "";
            v = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes k as field 1 and v as field 2, each only when non-empty. An omitted field leaves
         * a reader with its cleared default, so the value round-trips unchanged. These tests must
         * match computeSerializedSize, or the length prefix an enclosing writeMessage writes for
         * this message would disagree with the bytes actually written.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!k.equals("")) {
                output.writeString(1, k);
            }
            if (!v.equals("")) {
                output.writeString(2, v);
            }
            super.writeTo(output);
        }

        /**
         * Adds the tag, length prefix and string bytes of each non-empty field to what the base
         * class counts; getSerializedSize caches this result in cachedSize.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!k.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, k);
            }
            if (!v.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, v);
            }
            return size;
        }

        /**
         * Reads tags until readTag returns 0 at the end of input. A tag is the field number
         * shifted left by three plus the wire type: 10 is field 1 with wire type 2
         * (length-delimited) and 18 is field 2 with wire type 2. A field seen twice keeps its
         * later value. parseUnknownField skips unrecognised fields and returns false on an
         * end-group tag, which ends this message.
         */
        @Override
        public KVParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        k = input.readString();
                        break;
                    }
                    case 18: {
                        v = input.readString();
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
         * Fills a fresh KVParams from the whole array; malformed bytes surface as
         * InvalidProtocolBufferNanoException.
         */
        public static KVParams parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new KVParams(), data);
        }

        /**
         * Reads until the stream ends or hits an end-group tag, so a stream holding more than this
         * message must first be limited, as readMessage does before calling mergeFrom.
         */
        public static KVParams parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new KVParams().mergeFrom(input);
        }
    }

    /**
     * A decoder result sent with a request: the candidate and its pinyin.
     */
    final class DecodeResults extends MessageNano {

        /**
         * Lazily created shared empty array, the default RequestMsg.clear() gives to decode.
         */
        private static volatile DecodeResults[] _emptyArray;

        public static DecodeResults[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DecodeResults[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String hanzi;
        public String pinyin;

        public DecodeResults() {
            clear();
        }

        /**
         * Empties hanzi and pinyin and marks the cached size as stale.
         */
        public DecodeResults clear() {
            hanzi = "";
            pinyin = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes hanzi as field 1 and pinyin as field 2, each only when non-empty, under the same
         * tests as computeSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!hanzi.equals("")) {
                output.writeString(1, hanzi);
            }
            if (!pinyin.equals("")) {
                output.writeString(2, pinyin);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!hanzi.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, hanzi);
            }
            if (!pinyin.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, pinyin);
            }
            return size;
        }

        /**
         * Same tag loop as KVParams: 10 fills hanzi, 18 fills pinyin, and a later value replaces
         * an earlier one.
         */
        @Override
        public DecodeResults mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        hanzi = input.readString();
                        break;
                    }
                    case 18: {
                        pinyin = input.readString();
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

        public static DecodeResults parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DecodeResults(), data);
        }

        public static DecodeResults parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DecodeResults().mergeFrom(input);
        }
    }

    /**
     * A search suggestion request.
     */
    final class RequestMsg extends MessageNano {

        private static volatile RequestMsg[] _emptyArray;

        /**
         * Built once under the library lock and shared like the other empty arrays.
         */
        public static RequestMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RequestMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Shares its name with the mergeFrom parameter, which is why the serialization code refers
         * to it as this.input.
         */
        public String input;
        /**
         * Boxed so that null means unset. When non-null, field 2 is written even when it holds 0,
         * unlike the int fields of Results, which drop 0.
         */
        public Integer length;
        public String context;
        /**
         * Repeated field 4. clear() gives it the shared empty array, and null elements are skipped
         * when writing.
         */
        public DecodeResults[] decode;
        public String app;
        /**
         * Boxed like length; null leaves field 6 out, any other value including 0 is written.
         */
        public Integer source;
        /**
         * Repeated field 7 of key/value pairs, handled like decode.
         */
        public KVParams[] extra;

        public RequestMsg() {
            clear();
        }

        /**
         * Resets strings to empty, the boxed ints to null and both arrays to the shared empty
         * arrays, so nothing from an earlier parse survives.
         */
        public RequestMsg clear() {
            input = "";
            length = null;
            context = "";
            decode = DecodeResults.emptyArray();
            app = "";
            source = null;
            extra = KVParams.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in number order 1 to 7. Each element of decode and extra becomes its own
         * length-prefixed field 4 or field 7 entry, so three decode elements produce three
         * separate field 4 entries.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.input.equals("")) {
                output.writeString(1, this.input);
            }
            if (length != null) {
                output.writeInt32(2, length);
            }
            if (!context.equals("")) {
                output.writeString(3, context);
            }
            // A null array or null element writes nothing; computeSerializedSize skips the same
            // entries, so the size and the bytes agree.
            if (decode != null && decode.length > 0) {
                for (int i = 0; i < decode.length; i++) {
                    if (decode[i] != null) {
                        output.writeMessage(4, decode[i]);
                    }
                }
            }
            if (!app.equals("")) {
                output.writeString(5, app);
            }
            if (source != null) {
                output.writeInt32(6, source);
            }
            if (extra != null && extra.length > 0) {
                for (int i = 0; i < extra.length; i++) {
                    if (extra[i] != null) {
                        output.writeMessage(7, extra[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo field by field; computeMessageSize counts each element's tag, length
         * prefix and its own serialized size.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.input.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.input);
            }
            if (length != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, length);
            }
            if (!context.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, context);
            }
            if (decode != null && decode.length > 0) {
                for (int i = 0; i < decode.length; i++) {
                    if (decode[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, decode[i]);
                    }
                }
            }
            if (!app.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, app);
            }
            if (source != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, source);
            }
            if (extra != null && extra.length > 0) {
                for (int i = 0; i < extra.length; i++) {
                    if (extra[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(7, extra[i]);
                    }
                }
            }
            return size;
        }

        /**
         * Tags are field number times eight plus wire type: 16 is field 2 as a varint, 34 is field
         * 4 and 58 is field 7 as length-delimited messages. Repeated elements are appended after
         * those already held, so merging two streams into one object accumulates both lists.
         */
        @Override
        public RequestMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.input = input.readString();
                        break;
                    }
                    case 16: {
                        length = input.readInt32();
                        break;
                    }
                    case 26: {
                        context = input.readString();
                        break;
                    }
                    case 34: {
                        // getRepeatedFieldArrayLength counts the consecutive field 4 entries
                        // starting here and then rewinds, so the array is sized once. Example:
                        // with one element already held and three entries in a row, newArray has
                        // length 4, index 0 is copied, indices 1 and 2 are each read and followed
                        // by readTag to consume the next entry's tag, and index 3 is read last.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = decode == null ? 0 : decode.length;
                        DecodeResults[] newArray = new DecodeResults[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(decode, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new DecodeResults();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last element is read with no readTag after it, so the outer loop's
                        // readTag picks up the next, different tag.
                        newArray[i] = new DecodeResults();
                        input.readMessage(newArray[i]);
                        decode = newArray;
                        break;
                    }
                    case 42: {
                        app = input.readString();
                        break;
                    }
                    case 48: {
                        source = input.readInt32();
                        break;
                    }
                    case 58: {
                        // Same run-length read as decode, for KVParams entries under tag 58.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i = extra == null ? 0 : extra.length;
                        KVParams[] newArray = new KVParams[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(extra, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new KVParams();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new KVParams();
                        input.readMessage(newArray[i]);
                        extra = newArray;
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

        public static RequestMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RequestMsg(), data);
        }

        public static RequestMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Uses the same stream rule as the other stream-based parseFrom methods: it reads to
            // the end of the stream or to an end-group tag.
            return new RequestMsg().mergeFrom(input);
        }
    }

    /**
     * One suggestion result.
     */
    final class Results extends MessageNano {

        private static volatile Results[] _emptyArray;

        public static Results[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Results[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String item;
        public String url;
        /**
         * Plain ints whose default is 0. A 0 value is not written and reads back as 0 from the
         * cleared state, so absent and zero cannot be told apart.
         */
        public int actiontype;
        public int showtype;
        public String source;

        public Results() {
            clear();
        }

        public Results clear() {
            item = "";
            url = "";
            actiontype = 0;
            showtype = 0;
            source = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields 1 to 5, leaving out empty strings and zero ints. The tests must match
         * computeSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!item.equals("")) {
                output.writeString(1, item);
            }
            if (!url.equals("")) {
                output.writeString(2, url);
            }
            if (actiontype != 0) {
                output.writeInt32(3, actiontype);
            }
            if (showtype != 0) {
                output.writeInt32(4, showtype);
            }
            if (!source.equals("")) {
                output.writeString(5, source);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!item.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, item);
            }
            if (!url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, url);
            }
            if (actiontype != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, actiontype);
            }
            if (showtype != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, showtype);
            }
            if (!source.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, source);
            }
            return size;
        }

        /**
         * Tags 24 and 32 are fields 3 and 4 as varints, and 42 is field 5 length-delimited; 10 and
         * 18 are the two leading strings.
         */
        @Override
        public Results mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        item = input.readString();
                        break;
                    }
                    case 18: {
                        url = input.readString();
                        break;
                    }
                    case 24: {
                        actiontype = input.readInt32();
                        break;
                    }
                    case 32: {
                        showtype = input.readInt32();
                        break;
                    }
                    case 42: {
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

        public static Results parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Results(), data);
        }

        public static Results parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Results().mergeFrom(input);
        }
    }

    /**
     * A search suggestion answer: its code (0 for success) and results.
     */
    final class ResponseMsg extends MessageNano {

        private static volatile ResponseMsg[] _emptyArray;

        public static ResponseMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResponseMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1. Because 0 is its default and is never written, a reader sees 0 whether it was
         * sent or absent.
         */
        public int code;
        /**
         * Repeated field 2, one length-prefixed entry per non-null element.
         */
        public Results[] results;

        public ResponseMsg() {
            clear();
        }

        public ResponseMsg clear() {
            code = 0;
            results = Results.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (code != 0) {
                output.writeInt32(1, code);
            }
            if (results != null && results.length > 0) {
                for (int i = 0; i < results.length; i++) {
                    if (results[i] != null) {
                        output.writeMessage(2, results[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (code != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (results != null && results.length > 0) {
                for (int i = 0; i < results.length; i++) {
                    if (results[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, results[i]);
                    }
                }
            }
            return size;
        }

        /**
         * Tag 8 is field 1 as a varint. Tag 18 starts a run of results, read the same way as
         * RequestMsg.decode and appended after any results already held.
         */
        @Override
        public ResponseMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        code = input.readInt32();
                        break;
                    }
                    case 18: {
                        // Sizes the new array from the count of consecutive tag 18 entries.
                        // Example: with no results held and two entries, newArray has length 2;
                        // index 0 is read and then readTag consumes the second entry's tag.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = results == null ? 0 : results.length;
                        Results[] newArray = new Results[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(results, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Results();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Read without a following readTag, leaving the next different tag for the
                        // outer loop.
                        newArray[i] = new Results();
                        input.readMessage(newArray[i]);
                        results = newArray;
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

        public static ResponseMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResponseMsg(), data);
        }

        public static ResponseMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ResponseMsg().mergeFrom(input);
        }
    }
}
