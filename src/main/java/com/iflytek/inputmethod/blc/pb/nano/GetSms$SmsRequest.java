package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Request with a common header (field 1) plus catId, moreId and size, all carried as strings. base
 * stays null until it is set or parsed, and a null base is not written.
 */
public final class GetSms$SmsRequest extends MessageNano {
    private static volatile GetSms$SmsRequest[] _emptyArray;
    public CommonProtos$CommonRequest base;
    public String catId;
    public String moreId;
    public String size;

    public static GetSms$SmsRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetSms$SmsRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetSms$SmsRequest() {
        this.clear();
    }

    /**
     * Resets to defaults: no header, empty strings, and a stale cached size (-1).
     */
    public GetSms$SmsRequest clear() {
        this.base = null;
        this.catId = "";
        this.moreId = "";
        this.size = "";
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.base != null) {
            output.writeMessage(1, this.base);
        }

        if (!this.catId.equals("")) {
            output.writeString(2, this.catId);
        }

        if (!this.moreId.equals("")) {
            output.writeString(3, this.moreId);
        }

        if (!this.size.equals("")) {
            output.writeString(4, this.size);
        }

        super.writeTo(output);
    }

    /**
     * Malformed bytes surface as InvalidProtocolBufferNanoException. The stream overload starts
     * from a fresh instance.
     */
    public static GetSms$SmsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetSms$SmsRequest(), data);
    }

    public static GetSms$SmsRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new GetSms$SmsRequest()).mergeFrom(input);
    }

    protected int computeSerializedSize() {
        // The local int named size shadows the string field size, so the field must be reached as
        // this.size in this method.
        int size = super.computeSerializedSize();
        if (this.base != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
        }

        if (!this.catId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.catId);
        }

        if (!this.moreId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.moreId);
        }

        if (!this.size.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.size);
        }

        return size;
    }

    public GetSms$SmsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            while(true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // A repeated field 1 merges into the existing header instead of replacing
                        // it. The object is created only the first time the field is seen.
                        if (this.base == null) {
                            this.base = new CommonProtos$CommonRequest();
                        }

                        input.readMessage(this.base);
                        break;
                    case 18:
                        this.catId = input.readString();
                        break;
                    case 26:
                        this.moreId = input.readString();
                        break;
                    case 34:
                        this.size = input.readString();
                        break;
                    default:
                        // Unknown fields are skipped and discarded. A false result stops parsing
                        // and returns what has been read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }
}
