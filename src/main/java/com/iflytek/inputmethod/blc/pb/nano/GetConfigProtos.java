/*
 * Defines the two protobuf-nano messages of a config exchange. GetConfigRequest carries a nested
 * request header, repeated int32 method codes, repeated key strings and a reason string;
 * GetConfigResponse carries a nested response header, repeated Entry messages and two strings. In
 * each class, clear() resets the fields to their defaults and invalidates the cached size.
 * computeSerializedSize() must count exactly the bytes that writeTo() emits, and mergeFrom() reads
 * tags until the input ends, appending to repeated arrays and overwriting scalar fields. The
 * static parseFrom helpers always merge into a newly constructed instance, so no state is left
 * over from an earlier parse.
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
 * Nano messages of the getconfig operation: the client config (switch values, server addresses and the client's caller id).
 */
public interface GetConfigProtos {

    /**
     * The client header, the config methods asked for, the keys and why the config is asked.
     */
    final class GetConfigRequest extends MessageNano {

        /**
         * Shared zero-length array, created on first use; the field is volatile so that the
         * double-checked lock in emptyArray() publishes a fully built array to other threads.
         */
        private static volatile GetConfigRequest[] _emptyArray;

        /**
         * Returns the same empty array on every call, so callers can use it as a default for
         * repeated fields without allocating a new one.
         */
        public static GetConfigRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetConfigRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, a nested message; null means absent, and the field is then neither written nor
         * counted.
         */
        public CommonProtos.CommonRequest base;
        /**
         * Field 2, written unpacked: each element takes its own one-byte tag followed by a varint.
         */
        public int[] methods;
        /**
         * Field 3; null elements are skipped both on write and in the size count, so the two stay
         * in step.
         */
        public String[] keys;
        /**
         * Field 4; must not be null, because writeTo and computeSerializedSize call equals on it.
         * An empty string is not sent, so it reads back as empty.
         */
        public String reason;

        public GetConfigRequest() {
            clear();
        }

        /**
         * Resets every field to its default and sets cachedSize to -1, so the next size query
         * recomputes instead of returning a stale value; returns this so calls can be chained.
         */
        public GetConfigRequest clear() {
            base = null;
            methods = WireFormatNano.EMPTY_INT_ARRAY;
            keys = WireFormatNano.EMPTY_STRING_ARRAY;
            reason = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (methods != null && methods.length > 0) {
                for (int i = 0; i < methods.length; i++) {
                    output.writeInt32(2, methods[i]);
                }
            }
            if (keys != null && keys.length > 0) {
                for (int i = 0; i < keys.length; i++) {
                    if (keys[i] != null) {
                        output.writeString(3, keys[i]);
                    }
                }
            }
            if (!reason.equals("")) {
                output.writeString(4, reason);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (methods != null && methods.length > 0) {
                int dataSize = 0;
                int count = 0;
                for (int i = 0; i < methods.length; i++) {
                    count++;
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(methods[i]);
                }
                // Each element costs its varint bytes plus one tag byte, because field numbers
                // below 16 fit in a one-byte tag. For example, methods {1, 300} give dataSize 1 +
                // 2 = 3 and count 2, so 5 bytes in all. A negative code takes 10 bytes, since
                // int32 varints are sign-extended.
                size += dataSize + 1 * count;
            }
            if (keys != null && keys.length > 0) {
                int dataSize = 0;
                int count = 0;
                for (int i = 0; i < keys.length; i++) {
                    if (keys[i] != null) {
                        count++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(keys[i]);
                    }
                }
                // count includes only non-null keys, so this total matches what writeTo emits.
                size += dataSize + 1 * count;
            }
            if (!reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, reason);
            }
            return size;
        }

        @Override
        public GetConfigRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is the field number shifted left three bits plus the wire type: 10 is
                // field 1 length-delimited, 16 is field 2 varint, and 26 and 34 are fields 3 and 4
                // length-delimited. A tag of 0 means the input is exhausted.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // An existing header is merged into rather than replaced, so repeated
                        // occurrences of field 1 combine.
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 16: {
                        // Counts the run of consecutive field 2 tags (the first is already
                        // consumed) without advancing the input. The new values are appended after
                        // any already held: for example, 2 held and 3 on the wire give an array of
                        // length 5.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        int i = methods == null ? 0 : methods.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(methods, 0, newArray, 0, i);
                        }
                        // Each value except the last is followed by readTag, which consumes the
                        // next tag of the counted run. The last value is read after the loop, so
                        // the tag that follows the run is left for the outer switch.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        methods = newArray;
                        break;
                    }
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = keys == null ? 0 : keys.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(keys, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        newArray[i] = input.readString();
                        keys = newArray;
                        break;
                    }
                    case 34: {
                        reason = input.readString();
                        break;
                    }
                    default:
                        // Unknown fields are skipped; a false result, which comes from an
                        // end-group tag, ends the parse of this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a complete byte array into a new request; malformed data raises
         * InvalidProtocolBufferNanoException.
         */
        public static GetConfigRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetConfigRequest(), data);
        }

        public static GetConfigRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetConfigRequest().mergeFrom(input);
        }
    }

    /**
     * The config entries, the caller id and the server's time stamp; the header carries the server hosts.
     */
    final class GetConfigResponse extends MessageNano {

        private static volatile GetConfigResponse[] _emptyArray;

        public static GetConfigResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetConfigResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1; like the request header, it is merged into if field 1 appears more than once.
         */
        public CommonProtos.CommonResponse base;
        /**
         * Field 2, one length-delimited Entry per element; null slots are skipped when writing and
         * when sizing.
         */
        public CommonProtos.Entry[] config;
        /**
         * Fields 3 and 4 must be non-null, because writeTo and computeSerializedSize call equals
         * on them; empty values are not sent.
         */
        public String caller;
        public String timestamp;

        public GetConfigResponse() {
            clear();
        }

        public GetConfigResponse clear() {
            base = null;
            // Uses the shared empty Entry array rather than null, so callers can read
            // config.length directly after a reset.
            config = CommonProtos.Entry.emptyArray();
            caller = "";
            timestamp = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (config != null && config.length > 0) {
                for (int i = 0; i < config.length; i++) {
                    if (config[i] != null) {
                        output.writeMessage(2, config[i]);
                    }
                }
            }
            if (!caller.equals("")) {
                output.writeString(3, caller);
            }
            if (!timestamp.equals("")) {
                output.writeString(4, timestamp);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (config != null && config.length > 0) {
                for (int i = 0; i < config.length; i++) {
                    if (config[i] != null) {
                        // Each Entry adds its one-byte tag, a varint length prefix and its own
                        // serialized size.
                        size += CodedOutputByteBufferNano.computeMessageSize(2, config[i]);
                    }
                }
            }
            if (!caller.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, caller);
            }
            if (!timestamp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, timestamp);
            }
            return size;
        }

        @Override
        public GetConfigResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Uses the same run-counting append as the request's repeated fields, but each
                    // element is a new Entry filled by readMessage, which limits the Entry's parse
                    // to its length prefix.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = config == null ? 0 : config.length;
                        CommonProtos.Entry[] newArray = new CommonProtos.Entry[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(config, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CommonProtos.Entry();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CommonProtos.Entry();
                        input.readMessage(newArray[i]);
                        config = newArray;
                        break;
                    }
                    case 26: {
                        caller = input.readString();
                        break;
                    }
                    case 34: {
                        timestamp = input.readString();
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
         * Builds a new response from a complete byte array; malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static GetConfigResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetConfigResponse(), data);
        }

        public static GetConfigResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetConfigResponse().mergeFrom(input);
        }
    }
}
