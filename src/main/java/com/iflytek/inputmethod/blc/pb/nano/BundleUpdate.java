/*
 * Defines protobuf nano messages for a bundle update check. A BundleUpdateRequest holds a
 * CommonRequest header, a timestamp and a trigger string, and a BundleUpdateResponse holds a
 * CommonResponse header, a timestamp and a list of BundleInfo entries. Each class resets through
 * clear(), writes only non-default fields in writeTo and computeSerializedSize under matching
 * conditions, and reads tagged fields in mergeFrom until the input ends. Unknown fields are
 * skipped while parsing, so extra data in an answer does not stop the known fields from being
 * read.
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
 * Nano messages of the bundle update check (getbundleupdate): the bundles the server holds newer versions of.
 */
public interface BundleUpdate {

    /**
     * Asks for bundle updates since the last check.
     */
    final class BundleUpdateRequest extends MessageNano {

        /**
         * Shared zero-length array, built on first use with double-checked locking. It is volatile
         * so other threads see a fully published reference.
         */
        private static volatile BundleUpdateRequest[] _emptyArray;

        /**
         * The outer check avoids locking after creation. The inner check keeps two threads from
         * each building an array.
         */
        public static BundleUpdateRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BundleUpdateRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * A null value leaves the header out of the request entirely.
         */
        public CommonProtos.CommonRequest base;
        /**
         * An empty string is not sent, so the request then carries no field 2.
         */
        public String timestamp;
        public String trigger;

        public BundleUpdateRequest() {
            clear();
        }

        public BundleUpdateRequest clear() {
            // Resetting the header to null rather than to a new instance means a cleared request
            // writes no field 1.
            base = null;
            timestamp = "";
            trigger = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The nested header is written with a length prefix taken from its computed size.
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (!timestamp.equals("")) {
                output.writeString(2, timestamp);
            }
            if (!trigger.equals("")) {
                output.writeString(3, trigger);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Each check below must match the corresponding one in writeTo, or a parent's length
            // prefix would be wrong.
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (!timestamp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, timestamp);
            }
            if (!trigger.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, trigger);
            }
            return size;
        }

        @Override
        public BundleUpdateRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // An existing header is merged into, not replaced, when field 1 arrives
                        // again.
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        // Tag 18 is field 2 and tag 26 is field 3, both length-delimited strings.
                        // A repeated occurrence overwrites the earlier value.
                        timestamp = input.readString();
                        break;
                    }
                    case 26: {
                        trigger = input.readString();
                        break;
                    }
                    default:
                        // Unknown fields are skipped and not kept. If the call reports false,
                        // parsing stops with the fields read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a complete byte array and throws InvalidProtocolBufferNanoException on malformed
         * input.
         */
        public static BundleUpdateRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BundleUpdateRequest(), data);
        }

        public static BundleUpdateRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BundleUpdateRequest().mergeFrom(input);
        }
    }

    /**
     * One bundle update: bundle name, version, link and its check sum.
     */
    final class BundleInfo extends MessageNano {

        private static volatile BundleInfo[] _emptyArray;

        /**
         * Same lazily created shared empty array, here used by BundleUpdateResponse.clear().
         */
        public static BundleInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BundleInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String name;
        /**
         * Sent as an int32 varint. A negative value is sign-extended and takes 10 bytes on the
         * wire.
         */
        public int version;
        public String linkUrl;
        public String backupLinkUrl;
        public String md5;
        /**
         * The bundle size as an int64 varint. A zero value is omitted, so zero and absent read
         * back the same.
         */
        public long size;

        public BundleInfo() {
            clear();
        }

        public BundleInfo clear() {
            name = "";
            version = 0;
            linkUrl = "";
            backupLinkUrl = "";
            md5 = "";
            size = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!name.equals("")) {
                output.writeString(1, name);
            }
            // A version of 0 is not written, so a receiver sees 0 whether it was sent or not.
            if (version != 0) {
                output.writeInt32(2, version);
            }
            if (!linkUrl.equals("")) {
                output.writeString(3, linkUrl);
            }
            if (!backupLinkUrl.equals("")) {
                output.writeString(4, backupLinkUrl);
            }
            if (!md5.equals("")) {
                output.writeString(5, md5);
            }
            // Writing this.size keeps the field distinct from the local variable of the same name
            // in computeSerializedSize.
            if (this.size != 0L) {
                output.writeInt64(6, this.size);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // This local size shadows the field, which is why the field is reached through
            // this.size below.
            int size = super.computeSerializedSize();
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, name);
            }
            if (version != 0) {
                // computeInt32Size counts the tag plus the varint. For example, version 5 as field
                // 2 takes 1 + 1 = 2 bytes.
                size += CodedOutputByteBufferNano.computeInt32Size(2, version);
            }
            if (!linkUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, linkUrl);
            }
            if (!backupLinkUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, backupLinkUrl);
            }
            if (!md5.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, md5);
            }
            if (this.size != 0L) {
                // computeInt64Size counts the tag plus the varint. For example, a size of 300
                // needs a 2-byte varint, so the field takes 3 bytes.
                size += CodedOutputByteBufferNano.computeInt64Size(6, this.size);
            }
            return size;
        }

        @Override
        public BundleInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        name = input.readString();
                        break;
                    }
                    // Tag 16 is field 2 with wire type 0 (varint). Fields 1, 3, 4 and 5 use wire
                    // type 2 with tags 10, 26, 34 and 42.
                    case 16: {
                        version = input.readInt32();
                        break;
                    }
                    case 26: {
                        linkUrl = input.readString();
                        break;
                    }
                    case 34: {
                        backupLinkUrl = input.readString();
                        break;
                    }
                    case 42: {
                        md5 = input.readString();
                        break;
                    }
                    // Tag 48 is field 6, also a varint, read as a 64-bit value.
                    case 48: {
                        this.size = input.readInt64();
                        break;
                    }
                    default:
                        // An unrecognised field is skipped. A false result ends parsing and
                        // returns the fields read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static BundleInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BundleInfo(), data);
        }

        public static BundleInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BundleInfo().mergeFrom(input);
        }
    }

    /**
     * The bundles that have updates.
     */
    final class BundleUpdateResponse extends MessageNano {

        private static volatile BundleUpdateResponse[] _emptyArray;

        public static BundleUpdateResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BundleUpdateResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * A null value means the answer carried no header. It is created only when field 1 is
         * parsed.
         */
        public CommonProtos.CommonResponse base;
        public String timestamp;
        /**
         * The bundles with updates, written and parsed as repeated field 3. After clear() this
         * holds the shared empty array.
         */
        public BundleInfo[] bundles;

        public BundleUpdateResponse() {
            clear();
        }

        public BundleUpdateResponse clear() {
            base = null;
            timestamp = "";
            // The shared empty array avoids allocating on each clear and is replaced, not changed,
            // by mergeFrom.
            bundles = BundleInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (!timestamp.equals("")) {
                output.writeString(2, timestamp);
            }
            // Null arrays and null entries are skipped, so the number of written records can be
            // smaller than bundles.length.
            if (bundles != null && bundles.length > 0) {
                for (int i = 0; i < bundles.length; i++) {
                    if (bundles[i] != null) {
                        output.writeMessage(3, bundles[i]);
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
            if (!timestamp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, timestamp);
            }
            if (bundles != null && bundles.length > 0) {
                for (int i = 0; i < bundles.length; i++) {
                    if (bundles[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, bundles[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public BundleUpdateResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (base == null) {
                            // A second header record merges into the first rather than replacing
                            // it.
                            base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        timestamp = input.readString();
                        break;
                    }
                    case 26: {
                        // Counts the consecutive field-3 records ahead and then rewinds. For
                        // example, with an empty list and 2 records, arrayLength is 2, the loop
                        // reads index 0 and consumes the next tag, and index 1 is read after the
                        // loop.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = bundles == null ? 0 : bundles.length;
                        BundleInfo[] newArray = new BundleInfo[i + arrayLength];
                        if (i != 0) {
                            // Any bundles from an earlier merge are copied first, so new entries
                            // are appended after them.
                            System.arraycopy(bundles, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new BundleInfo();
                            input.readMessage(newArray[i]);
                            // This consumes the field-3 tag of the next entry in the run. The
                            // final entry skips this step so the outer loop can read whatever tag
                            // follows.
                            input.readTag();
                        }
                        newArray[i] = new BundleInfo();
                        input.readMessage(newArray[i]);
                        bundles = newArray;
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
         * Parses a complete byte array and throws InvalidProtocolBufferNanoException on malformed
         * input.
         */
        public static BundleUpdateResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BundleUpdateResponse(), data);
        }

        /**
         * Reads from the stream's current position until the input ends or a stop tag is met.
         */
        public static BundleUpdateResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BundleUpdateResponse().mergeFrom(input);
        }
    }
}
