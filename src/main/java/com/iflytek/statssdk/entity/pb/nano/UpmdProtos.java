/*
 * Defines the request and response for a second upload exchange, built the same way as the other
 * wrappers: UpmdRequest holds one CommonProtos.CommonRequest and UpmdResponse holds one
 * CommonProtos.CommonResponse, both as field 1. writeTo and computeSerializedSize include the base
 * only when it is non-null, so a message without one is zero bytes. mergeFrom reads tags until the
 * input ends, skips unknown fields, and merges every field 1 record into a single lazily created
 * base.
 */
package com.iflytek.statssdk.entity.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Nano protobuf messages for the monitor log upload (cmd 9003).
 */
public interface UpmdProtos {

    /**
     * 监控日志上传请求，日志在 base.mimes 中
     */
    public static final class UpmdRequest extends MessageNano {

        /**
         * Shared zero-length array created on first use under the library lock; volatile so the
         * unlocked check sees it fully built.
         */
        private static volatile UpmdRequest[] _emptyArray;

        public static UpmdRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpmdRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null by default; with no base, the request carries nothing on the wire.
         */
        public CommonProtos.CommonRequest base;

        public UpmdRequest() {
            clear();
        }

        /**
         * Only drops the reference and marks the cached size stale; the nested request object
         * keeps its values.
         */
        public UpmdRequest clear() {
            base = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Adds the tag byte, the varint length of the nested body and the body itself, under
            // the same null check that writeTo uses.
            if (this.base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
            }
            return size;
        }

        @Override
        public UpmdRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 means field 1, length-delimited; merging into an existing base means
                    // two records combine, with later strings winning and lists appending.
                    case 10: {
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        // The read is bounded by the record's length prefix, so nested parsing
                        // cannot run into the fields that follow.
                        input.readMessage(this.base);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a new request; input without field 1 leaves base null.
         */
        public static UpmdRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpmdRequest(), data);
        }

        public static UpmdRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new UpmdRequest().mergeFrom(input);
        }
    }

    /**
     * 监控日志上传返回
     */
    public static final class UpmdResponse extends MessageNano {

        private static volatile UpmdResponse[] _emptyArray;

        public static UpmdResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpmdResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Stays null unless a field 1 record arrives or the caller sets it, so callers must check
         * it before use.
         */
        public CommonProtos.CommonResponse base;

        public UpmdResponse() {
            clear();
        }

        public UpmdResponse clear() {
            base = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Writes the nested response only when present; writeMessage prefixes it with its
            // serialized length.
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
            }
            return size;
        }

        @Override
        public UpmdResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Field 1 (1*8+2 = 10): creates the nested response on the first record and
                    // merges any later ones into it.
                    case 10: {
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                }
            }
        }

        /**
         * Builds a new response from a full byte array; malformed input is reported as
         * InvalidProtocolBufferNanoException.
         */
        public static UpmdResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UpmdResponse(), data);
        }

        public static UpmdResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new UpmdResponse().mergeFrom(input);
        }
    }
}
