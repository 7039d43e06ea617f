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
 * Nano messages of the search suggestion configuration operation (getsearchsugconfig).
 */
public interface SearchSugConfigProtos {

    /**
     * Asks for the search suggestion configuration newer than the client's time stamp.
     */
    final class QuerySugConfigRequest extends MessageNano {

        private static volatile QuerySugConfigRequest[] _emptyArray;

        public static QuerySugConfigRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuerySugConfigRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonRequest base;
        public String timestamp;
        public String type;

        public QuerySugConfigRequest() {
            clear();
        }

        public QuerySugConfigRequest clear() {
            base = null;
            timestamp = "";
            type = "";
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
            if (!type.equals("")) {
                output.writeString(3, type);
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
            if (!type.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, type);
            }
            return size;
        }

        @Override
        public QuerySugConfigRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        timestamp = input.readString();
                        break;
                    }
                    case 26: {
                        type = input.readString();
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

        public static QuerySugConfigRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuerySugConfigRequest(), data);
        }

        public static QuerySugConfigRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QuerySugConfigRequest().mergeFrom(input);
        }
    }

    /**
     * The search suggestion configuration and its time stamp.
     */
    final class QuerySugConfigResponse extends MessageNano {

        private static volatile QuerySugConfigResponse[] _emptyArray;

        public static QuerySugConfigResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuerySugConfigResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonResponse base;
        public String timestamp;

        public QuerySugConfigResponse() {
            clear();
        }

        public QuerySugConfigResponse clear() {
            base = null;
            timestamp = "";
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
            return size;
        }

        @Override
        public QuerySugConfigResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

        public static QuerySugConfigResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuerySugConfigResponse(), data);
        }

        public static QuerySugConfigResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QuerySugConfigResponse().mergeFrom(input);
        }
    }
}
