/*
 * Defines three protobuf nano messages for fetching SMS categories. The request carries a
 * CommonRequest header and a version string, a category record holds an id, a name and a
 * description, and the response holds a CommonResponse header plus a repeated list of categories.
 * In each class, writeTo and computeSerializedSize test the same fields in the same order, so the
 * precomputed size matches the bytes actually written. mergeFrom reads tags until end of input and
 * fills fields by wire tag, and the parseFrom helpers always start from a freshly cleared
 * instance. The response's list begins as the shared array from SmsCtgCategory.emptyArray, so it
 * is not null after clear.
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
 * Nano messages of the greeting-SMS categories operation (getsmscategory).
 */
public interface GetSmsCategory {

    /**
     * Asks for the SMS categories.
     */
    final class SmsCtgRequest extends MessageNano {

        /**
         * Lazily created zero-length array shared by every caller. It is volatile so that a thread
         * seeing it non-null also sees a fully built array.
         */
        private static volatile SmsCtgRequest[] _emptyArray;

        /**
         * Uses double-checked locking on the library's shared lock. The unlocked test avoids
         * locking after the first call, and the locked test stops two racing threads from each
         * creating an array.
         */
        public static SmsCtgRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SmsCtgRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1. Null means absent, and writeTo and computeSerializedSize then skip it.
         */
        public CommonProtos.CommonRequest base;
        /**
         * Field 2. The empty string is the default and is not written, so an empty version and a
         * missing one parse back identically.
         */
        public String version;

        public SmsCtgRequest() {
            clear();
        }

        /**
         * Resets every field to its default and sets cachedSize to -1, so the next size query
         * recomputes rather than reusing a stale length. Returns this so calls can be chained, and
         * the constructor relies on it for initial state.
         */
        public SmsCtgRequest clear() {
            base = null;
            version = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes only non-default fields, in ascending field-number order. Any field added here
         * must also be added to computeSerializedSize, or the buffer sized from it will not match.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (!version.equals("")) {
                output.writeString(2, version);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            // Example: a version of "1.0" adds 1 tag byte, 1 length byte and 3 data bytes, which
            // is 5 bytes.
            if (!version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, version);
            }
            return size;
        }

        @Override
        public SmsCtgRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Each tag is (field number << 3) | wire type, so 10 is field 1 length-delimited and
            // 18 is field 2 length-delimited. readTag returns 0 at end of input, which ends the
            // loop.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // An existing base is reused, so a second field-1 entry in the input
                        // merges into it instead of replacing it.
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        version = input.readString();
                        break;
                    }
                    default:
                        // Unknown tags are skipped so extra fields do not fail the parse. A false
                        // return, which means an end-group tag, stops reading this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Merges the whole array into a new instance. Malformed or truncated bytes raise
         * InvalidProtocolBufferNanoException.
         */
        public static SmsCtgRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SmsCtgRequest(), data);
        }

        public static SmsCtgRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SmsCtgRequest().mergeFrom(input);
        }
    }

    /**
     * One category of greeting messages.
     */
    final class SmsCtgCategory extends MessageNano {

        private static volatile SmsCtgCategory[] _emptyArray;

        public static SmsCtgCategory[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SmsCtgCategory[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, encoded as a varint int32 under tag 8. Zero is the default and is omitted. A
         * negative id takes 10 bytes on the wire.
         */
        public int catId;
        public String name;
        public String desc;

        public SmsCtgCategory() {
            clear();
        }

        /**
         * Gives all three fields their defaults, which means a fresh category serializes to zero
         * bytes.
         */
        public SmsCtgCategory clear() {
            catId = 0;
            name = "";
            desc = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (catId != 0) {
                output.writeInt32(1, catId);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            if (!desc.equals("")) {
                output.writeString(3, desc);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: a catId of 5 adds 1 tag byte and 1 varint byte, which is 2 bytes.
            if (catId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, catId);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            if (!desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, desc);
            }
            return size;
        }

        @Override
        public SmsCtgCategory mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Tag 8 is field 1 as a varint, and tags 18 and 26 are fields 2 and 3, both
            // length-delimited. If a field appears twice, the later value overwrites the earlier
            // one.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        catId = input.readInt32();
                        break;
                    }
                    case 18: {
                        name = input.readString();
                        break;
                    }
                    case 26: {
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

        public static SmsCtgCategory parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SmsCtgCategory(), data);
        }

        public static SmsCtgCategory parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SmsCtgCategory().mergeFrom(input);
        }
    }

    /**
     * The categories the server gives.
     */
    final class SmsCtgResponse extends MessageNano {

        private static volatile SmsCtgResponse[] _emptyArray;

        public static SmsCtgResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SmsCtgResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonResponse base;
        /**
         * Repeated field 2. Null elements are skipped by both writeTo and computeSerializedSize,
         * so the two stay consistent.
         */
        public SmsCtgCategory[] cat;

        public SmsCtgResponse() {
            clear();
        }

        public SmsCtgResponse clear() {
            base = null;
            // Uses the shared empty array instead of null, so length checks need no null test.
            // mergeFrom replaces this array and never writes into it, so the shared instance stays
            // empty.
            cat = SmsCtgCategory.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // Each non-null category is written as its own field-2 entry, in array order.
            if (cat != null && cat.length > 0) {
                for (int i = 0; i < cat.length; i++) {
                    if (cat[i] != null) {
                        output.writeMessage(2, cat[i]);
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
            if (cat != null && cat.length > 0) {
                for (int i = 0; i < cat.length; i++) {
                    if (cat[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, cat[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public SmsCtgResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        // Counts the consecutive field-2 tags that follow, starting with the one
                        // just read, then rewinds the input. The result is therefore at least 1.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = cat == null ? 0 : cat.length;
                        // New entries are appended after those already held. Example: with 2 held
                        // and 3 consecutive tags, the new array has 5 slots; the 2 are copied,
                        // slots 2 and 3 are read in the loop, and slot 4 is read after it.
                        SmsCtgCategory[] newArray = new SmsCtgCategory[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(cat, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new SmsCtgCategory();
                            input.readMessage(newArray[i]);
                            // Consumes the field-2 tag in front of the next element, which the
                            // count guarantees is present, so the next readMessage starts at the
                            // payload.
                            input.readTag();
                        }
                        newArray[i] = new SmsCtgCategory();
                        // The last element is read without consuming a tag, so the outer loop's
                        // readTag picks up whatever field follows.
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

        public static SmsCtgResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SmsCtgResponse(), data);
        }

        public static SmsCtgResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SmsCtgResponse().mergeFrom(input);
        }
    }
}
