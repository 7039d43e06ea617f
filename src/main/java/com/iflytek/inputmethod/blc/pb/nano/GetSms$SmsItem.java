package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Nano message with four string fields, id, title, content and endTime, numbered 1 to 4. Each
 * defaults to "", and an empty value is never written.
 */
public final class GetSms$SmsItem extends MessageNano {
    private static volatile GetSms$SmsItem[] _emptyArray;
    public String id;
    public String title;
    public String content;
    public String endTime;

    /**
     * Lazily creates one shared zero-length array. The recheck under the lock keeps concurrent
     * first calls from making separate copies.
     */
    public static GetSms$SmsItem[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetSms$SmsItem[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetSms$SmsItem() {
        this.clear();
    }

    public GetSms$SmsItem clear() {
        this.id = "";
        this.title = "";
        this.content = "";
        this.endTime = "";
        // -1 forces the serialized size to be recomputed after the fields change.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Fields are written in field-number order. The skip conditions must match
     * computeSerializedSize, whose result sizes the length prefix when this item is nested.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.id.equals("")) {
            output.writeString(1, this.id);
        }

        if (!this.title.equals("")) {
            output.writeString(2, this.title);
        }

        if (!this.content.equals("")) {
            output.writeString(3, this.content);
        }

        if (!this.endTime.equals("")) {
            output.writeString(4, this.endTime);
        }

        super.writeTo(output);
    }

    public static GetSms$SmsItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetSms$SmsItem(), data);
    }

    public static GetSms$SmsItem parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new GetSms$SmsItem()).mergeFrom(input);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
        }

        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
        }

        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.content);
        }

        if (!this.endTime.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.endTime);
        }

        return size;
    }

    public GetSms$SmsItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            while(true) {
                int tag = input.readTag();
                // Tags 10, 18, 26 and 34 are fields 1 to 4, each length-delimited. If a field
                // appears again, its value overwrites the earlier one.
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.id = input.readString();
                        break;
                    case 18:
                        this.title = input.readString();
                        break;
                    case 26:
                        this.content = input.readString();
                        break;
                    case 34:
                        this.endTime = input.readString();
                        break;
                    default:
                        // Unrecognised fields are skipped and not kept, so they are lost on
                        // re-serialization. A false result ends parsing.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }
}
