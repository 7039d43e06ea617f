/*
 * Three nano-protobuf message classes for anonymous login: the request carries a CommonRequest
 * header and an installdf string, and the response carries a CommonResponse header and a nested
 * UserInfo of five strings. All three follow the same pattern. clear() resets fields to defaults,
 * writeTo and computeSerializedSize emit only fields that differ from those defaults in
 * field-number order, and mergeFrom loops over tags until end of input. Encoding goes through
 * MessageNano, and decoding goes through the static parseFrom overloads.
 */
package com.iflytek.statssdk.entity.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Nano protobuf messages for the anonymous login (cmd 1017).
 */
public interface AnonLogin {

    /**
     * 匿名用户信息
     */
    public static final class UserInfo extends MessageNano {

        /**
         * Shared zero-length array built lazily; volatile lets the double-checked locking in
         * emptyArray publish it without taking the lock on later calls.
         */
        private static volatile UserInfo[] _emptyArray;

        public static UserInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UserInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String uid;
        public String caller;
        public String sid;
        public String isnew;
        public String expire;

        /**
         * Fields start at their defaults through clear(), so a new message encodes to zero bytes.
         */
        public UserInfo() {
            clear();
        }

        /**
         * Strings default to empty rather than null because writeTo and computeSerializedSize call
         * equals on them; a cachedSize of -1 marks the size as unknown so it is recomputed.
         */
        public UserInfo clear() {
            uid = "";
            caller = "";
            sid = "";
            isnew = "";
            expire = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // An empty string counts as unset and is not written; fields go out in number order 1
            // to 5, and the conditions must match computeSerializedSize exactly.
            if (!this.uid.equals("")) {
                output.writeString(1, this.uid);
            }
            if (!this.caller.equals("")) {
                output.writeString(2, this.caller);
            }
            if (!this.sid.equals("")) {
                output.writeString(3, this.sid);
            }
            if (!this.isnew.equals("")) {
                output.writeString(4, this.isnew);
            }
            if (!this.expire.equals("")) {
                output.writeString(5, this.expire);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Adds the tag plus the length-prefixed bytes for each non-empty field. An enclosing
            // message uses this size as the length prefix when writing UserInfo as its field 2, so
            // any mismatch with writeTo corrupts the outer encoding.
            int size = super.computeSerializedSize();
            if (!this.uid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.uid);
            }
            if (!this.caller.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.caller);
            }
            if (!this.sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.sid);
            }
            if (!this.isnew.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.isnew);
            }
            if (!this.expire.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.expire);
            }
            return size;
        }

        @Override
        public UserInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                // readTag yields 0 at end of input; other tags are the field number times 8 plus
                // wire type 2 for strings and messages, so field 1 is 10, field 3 is 26 and field
                // 5 is 42.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Placed first but matched like any other label: unknown tags are skipped, and
                    // a false return from parseUnknownField, as for an end-group tag, stops
                    // reading.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // If a field repeats in the input, the last value read wins.
                        this.uid = input.readString();
                        break;
                    }
                    case 18: {
                        this.caller = input.readString();
                        break;
                    }
                    case 26: {
                        this.sid = input.readString();
                        break;
                    }
                    case 34: {
                        this.isnew = input.readString();
                        break;
                    }
                    case 42: {
                        this.expire = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Decodes a complete byte array into a new instance; malformed bytes raise
         * InvalidProtocolBufferNanoException.
         */
        public static UserInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UserInfo(), data);
        }

        /**
         * Reads from an existing stream until tag 0 or a stopping tag, for example inside a length
         * limit the caller manages.
         */
        public static UserInfo parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new UserInfo().mergeFrom(input);
        }
    }

    /**
     * 匿名登录请求
     */
    public static final class AnonLoginRequest extends MessageNano {

        private static volatile AnonLoginRequest[] _emptyArray;

        public static AnonLoginRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AnonLoginRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null means absent: field 1 is then neither written nor counted.
         */
        public CommonProtos.CommonRequest base;
        public String installdf;

        public AnonLoginRequest() {
            clear();
        }

        public AnonLoginRequest clear() {
            // Unlike the strings, the header resets to null, so a cleared request encodes only
            // installdf, and only if it is set.
            base = null;
            installdf = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // Submessages are written with a length prefix taken from their own computed size.
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (!this.installdf.equals("")) {
                output.writeString(2, this.installdf);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
            }
            if (!this.installdf.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.installdf);
            }
            return size;
        }

        @Override
        public AnonLoginRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                    case 10: {
                        // The header object is created on the first occurrence; a repeated field 1
                        // is merged into the same instance by readMessage rather than replacing
                        // it.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                    case 18: {
                        this.installdf = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Same contract as UserInfo.parseFrom; the result's base stays null when field 1 is
         * absent.
         */
        public static AnonLoginRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AnonLoginRequest(), data);
        }

        public static AnonLoginRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new AnonLoginRequest().mergeFrom(input);
        }
    }

    /**
     * 匿名登录返回
     */
    public static final class AnonLoginResponse extends MessageNano {

        private static volatile AnonLoginResponse[] _emptyArray;

        public static AnonLoginResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AnonLoginResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Server response header; null when the reply had no field 1.
         */
        public CommonProtos.CommonResponse base;
        /**
         * User data; null when the reply had no field 2, so callers must check it before reading
         * uid or sid.
         */
        public UserInfo userInfo;

        public AnonLoginResponse() {
            clear();
        }

        public AnonLoginResponse clear() {
            base = null;
            userInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (this.base != null) {
                output.writeMessage(1, this.base);
            }
            if (this.userInfo != null) {
                // UserInfo is nested as a length-delimited field 2, sized by its own
                // computeSerializedSize.
                output.writeMessage(2, this.userInfo);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
            }
            if (this.userInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.userInfo);
            }
            return size;
        }

        @Override
        public AnonLoginResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                    case 10: {
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                    case 18: {
                        // Allocated lazily like base; a second field 2 merges into the existing
                        // UserInfo, so later string values overwrite earlier ones field by field.
                        if (this.userInfo == null) {
                            this.userInfo = new UserInfo();
                        }
                        input.readMessage(this.userInfo);
                        break;
                    }
                }
            }
        }

        /**
         * Entry point for decoding a complete encoded response into its header and user data.
         */
        public static AnonLoginResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AnonLoginResponse(), data);
        }

        public static AnonLoginResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new AnonLoginResponse().mergeFrom(input);
        }
    }
}
