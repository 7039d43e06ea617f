/*
 * Defines the request and response for one upload exchange, each a thin wrapper around a single
 * optional nested message in field 1: UplogRequest wraps CommonProtos.CommonRequest and
 * UplogResponse wraps CommonProtos.CommonResponse. Each wrapper writes its base as a
 * length-delimited record only when it is non-null, and counts it under the same condition in
 * computeSerializedSize. When parsing, it creates the base only on the first field 1 record and
 * merges later records into it.
 */
package com.iflytek.statssdk.entity.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Nano protobuf messages for the log upload (cmd 1002).
 */
public interface UplogProtos {

    /**
     * 日志上传请求，日志在 base.mimes 中
     */
    public static final class UplogRequest extends MessageNano {

        /**
         * Lazily created shared zero-length array, checked again under the library lock because
         * another thread may create it first.
         */
        private static volatile UplogRequest[] _emptyArray;

        public static UplogRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UplogRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null by default; while it is null, the request writes no field and serializes to zero
         * bytes.
         */
        public CommonProtos.CommonRequest base;

        public UplogRequest() {
            clear();
        }

        public UplogRequest clear() {
            // Drops the reference rather than clearing the nested message, so a CommonRequest that
            // other code still holds is left untouched.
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
            if (this.base != null) {
                // computeMessageSize counts the tag, the varint length and the nested body; for
                // example, a base with a 40-byte body adds 1 + 1 + 40 = 42 bytes.
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
            }
            return size;
        }

        @Override
        public UplogRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Tag 10 is field 1, length-delimited. The base is created only if absent, so
                    // a second field 1 record merges into the first: strings in it overwrite and
                    // lists append.
                    case 10: {
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        // readMessage limits reading to the record's declared length, so the
                        // nested mergeFrom stops at the end of the record.
                        input.readMessage(this.base);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a new request; if field 1 is missing, base stays null.
         */
        public static UplogRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UplogRequest(), data);
        }

        public static UplogRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new UplogRequest().mergeFrom(input);
        }
    }

    /**
     * 日志上传返回
     */
    public static final class UplogResponse extends MessageNano {

        private static volatile UplogResponse[] _emptyArray;

        public static UplogResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UplogResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null until a field 1 record is parsed or the caller sets it; readers must check for null
         * before reading the nested response.
         */
        public CommonProtos.CommonResponse base;

        public UplogResponse() {
            clear();
        }

        public UplogResponse clear() {
            // Releases the nested response instead of clearing it, so any other holder of that
            // CommonResponse still sees its values.
            base = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Writes nothing when base is null, so an empty response is zero bytes on the wire.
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
        public UplogResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                    // Field 1 (1*8+2 = 10): the nested response is created on first sight, and
                    // repeated records merge into it rather than replacing it.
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
         * Builds a new response from a full byte array; malformed bytes are reported as
         * InvalidProtocolBufferNanoException.
         */
        public static UplogResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UplogResponse(), data);
        }

        public static UplogResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new UplogResponse().mergeFrom(input);
        }
    }
}
