/*
 * Defines protobuf nano messages for an activation exchange. ActiveRequest carries a common
 * request and a server time string. ActiveResponse carries a common response, a server time and
 * repeated ParamConf configs, and each ParamConf holds a type, a code and repeated
 * CommonProtos.Entry controls. Every class follows one pattern: clear() sets defaults and
 * invalidates the cached size, writeTo and computeSerializedSize walk the same fields in the same
 * order, and mergeFrom reads tags until the end of input. parseFrom creates a fresh instance and
 * merges into it.
 */
package com.iflytek.statssdk.entity.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

/**
 * The interface only groups the nested message classes; it declares no methods.
 */
public interface ActiveProtos {

    /**
     * 激活请求
     */
    public static final class ActiveRequest extends MessageNano {


        /**
         * A single zero-length array shared by all callers; it has no slots to mutate. volatile
         * lets other threads see the reference only once it is fully assigned.
         */
        private static volatile ActiveRequest[] _emptyArray;
        public static ActiveRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Double-checked locking: the second null test stops two threads that both passed
                // the first test from each creating an array.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ActiveRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * <pre>
         * 公共数据
         * </pre>
         */
        public CommonProtos.CommonRequest base;

        /**
         * An empty string is the default and means absent: it is not written, and clear() restores
         * it on read.
         */
        public String serverTime;

        public ActiveRequest() {
            // The constructor calls clear() so every field starts at its protobuf default rather
            // than Java's null.
            clear();
        }

        public ActiveRequest clear() {
            base = null;
            serverTime = "";
            // -1 marks the serialized size as not yet computed, so MessageNano recomputes it on
            // the next size request.
            cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Field 1 is written as a length-delimited message, and only when set.
            if (this.base != null) {
                output.writeMessage(1, base);
            }
            // serverTime must be non-null here, since equals is called on it; clear() and
            // readString() both leave a string.
            if (!this.serverTime.equals("")) {
                output.writeString(2, this.serverTime);
            }
            super.writeTo(output);
        }

        /**
         * This must count exactly what writeTo emits. When this message is nested, the computed
         * size becomes its length prefix, and a mismatch corrupts the enclosing stream.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
            }
            if (!this.serverTime.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.serverTime);
            }
            return size;
        }

        public ActiveRequest mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                // A tag is the field number shifted left 3, ORed with the wire type. So 10 is
                // field 1, 18 is field 2 and 26 is field 3, all length-delimited (type 2). A tag
                // of 0 means the input has ended.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown fields are skipped. parseUnknownField returns false on an
                        // end-group tag, which ends this message.
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Reusing an existing base makes repeated occurrences of field 1 merge
                        // into one message instead of replacing it.
                        if (this.base == null) {
                            this.base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(this.base);
                        break;
                    }
                    case 18: {
                        // For a repeated string field, the last occurrence wins.
                        this.serverTime = input.readString();
                        break;
                    }
                }
            }
        }

        public static ActiveRequest parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            // Wraps the bytes in a fresh message and throws InvalidProtocolBufferNanoException if
            // the data is malformed.
            return com.google.protobuf.nano.MessageNano.mergeFrom(new ActiveRequest(), data);
        }

        public static ActiveRequest parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ActiveRequest().mergeFrom(input);
        }
    }

    /**
     * 激活返回
     */
    public static final class ActiveResponse extends MessageNano {


        private static volatile ActiveResponse[] _emptyArray;
        public static ActiveResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ActiveResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         *<pre>
         * 公共数据
         *</pre>
         */
        public CommonProtos.CommonResponse base;

        public String serverTime;

        /**
         * <pre>
         * 返回的配置
         * </pre>
         */
        public ParamConf[] config;

        public ActiveResponse() {
            clear();
        }

        public ActiveResponse clear() {
            base = null;
            serverTime = "";
            // Resetting to the shared empty array rather than null lets the loops treat "no
            // configs" as zero length.
            config = ParamConf.emptyArray();
            cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.base != null) {
                output.writeMessage(1, base);
            }
            if (!this.serverTime.equals("")) {
                output.writeString(2, this.serverTime);
            }
            // Null slots are skipped, so they disappear on the wire and a round trip returns a
            // shorter array.
            if (this.config != null && this.config.length > 0) {
                for (int i = 0; i < this.config.length; i++) {
                    ParamConf element = this.config[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
            }
            if (!this.serverTime.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.serverTime);
            }
            // The null-skipping here mirrors writeTo, so the counted size matches the bytes
            // written.
            if (this.config != null && this.config.length > 0) {
                for (int i = 0; i < this.config.length; i++) {
                    ParamConf element = this.config[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        public ActiveResponse mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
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
                        this.serverTime = input.readString();
                        break;
                    }
                    case 26: {
                        // This counts how many field-3 records appear back to back, starting with
                        // the current one, then rewinds, so arrayLength is at least 1. The new
                        // elements are appended after any configs already merged.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.config == null ? 0 : this.config.length;
                        ParamConf[] newArray = new ParamConf[i + arrayLength];
                        // Example: 2 existing configs and 3 consecutive records give a length-5
                        // array. Slots 0–1 are copied, and slots 2–4 are parsed.
                        if (i != 0) {
                            System.arraycopy(this.config, 0, newArray, 0, i);
                        }
                        // After each element but the last, readTag consumes the next tag 26 that
                        // precedes the following record.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ParamConf();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new ParamConf();
                        // The last element is read without readTag, so the outer loop's readTag
                        // sees whatever tag follows the run.
                        input.readMessage(newArray[i]);
                        this.config = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Same byte-array entry point as ActiveRequest, with the same exception on malformed data.
         */
        public static ActiveResponse parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new ActiveResponse(), data);
        }

        public static ActiveResponse parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ActiveResponse().mergeFrom(input);
        }
    }

    public static final class ParamConf extends MessageNano {


        private static volatile ParamConf[] _emptyArray;
        public static ParamConf[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ParamConf[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * <pre>
         * 配置类型
         * </pre>
         */
        public String type;

        public String code;

        /**
         * <pre>
         * 配置参数
         * </pre>
         */
        public CommonProtos.Entry[] ctrls;

        public ParamConf() {
            clear();
        }

        public ParamConf clear() {
            type = "";
            code = "";
            // The shared empty array stands for "no controls", matching how config is reset in
            // ActiveResponse.
            ctrls = CommonProtos.Entry.emptyArray();
            cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Unlike serverTime, type and code are always written, even when empty, so both are
            // non-null preconditions here.
            output.writeString(1, this.type);
            output.writeString(2, this.code);
            if (this.ctrls != null && this.ctrls.length > 0) {
                for (int i = 0; i < this.ctrls.length; i++) {
                    CommonProtos.Entry element = this.ctrls[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Both strings are counted unconditionally, matching writeTo.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.type);
            size += CodedOutputByteBufferNano.computeStringSize(2, this.code);
            if (this.ctrls != null && this.ctrls.length > 0) {
                for (int i = 0; i < this.ctrls.length; i++) {
                    CommonProtos.Entry element = this.ctrls[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        public ParamConf mergeFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.type = input.readString();
                        break;
                    }
                    case 18: {
                        this.code = input.readString();
                        break;
                    }
                    case 26: {
                        // Uses the same append-and-read scheme as ActiveResponse's config field.
                        // Controls parsed in an earlier run stay ahead of the new ones.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.ctrls == null ? 0 : this.ctrls.length;
                        CommonProtos.Entry[] newArray = new CommonProtos.Entry[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.ctrls, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CommonProtos.Entry();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new CommonProtos.Entry();
                        input.readMessage(newArray[i]);
                        this.ctrls = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses one ParamConf from a standalone byte array.
         */
        public static ParamConf parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new ParamConf(), data);
        }

        /**
         * Reads from the stream until tag 0 or an end-group tag, so the caller must give it input
         * bounded to this message.
         */
        public static ParamConf parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ParamConf().mergeFrom(input);
        }
    }
}
