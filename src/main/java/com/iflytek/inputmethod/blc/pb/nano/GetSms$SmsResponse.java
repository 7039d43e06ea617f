package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Response with a common header (field 1), an isEnd value carried as a string (field 2), and
 * repeated categories (field 3).
 */
public final class GetSms$SmsResponse extends MessageNano {
    private static volatile GetSms$SmsResponse[] _emptyArray;
    public CommonProtos$CommonResponse base;
    public String isEnd;
    public GetSms$SmsCategory[] cat;

    /**
     * Double-checked lazy creation of one shared zero-length array. The volatile field makes the
     * published array visible to other threads.
     */
    public static GetSms$SmsResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetSms$SmsResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetSms$SmsResponse() {
        this.clear();
    }

    /**
     * The category list defaults to the shared empty array, not null. The cached size is set to -1
     * so it is recomputed.
     */
    public GetSms$SmsResponse clear() {
        this.base = null;
        this.isEnd = "";
        this.cat = GetSms$SmsCategory.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.base != null) {
            output.writeMessage(1, this.base);
        }

        if (!this.isEnd.equals("")) {
            output.writeString(2, this.isEnd);
        }

        // Null categories are neither written nor counted. The same test in computeSerializedSize
        // keeps both methods consistent.
        if (this.cat != null && this.cat.length > 0) {
            for(int i = 0; i < this.cat.length; ++i) {
                GetSms$SmsCategory element = this.cat[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }

        super.writeTo(output);
    }

    public static GetSms$SmsResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetSms$SmsResponse(), data);
    }

    public static GetSms$SmsResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new GetSms$SmsResponse()).mergeFrom(input);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.base != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.base);
        }

        if (!this.isEnd.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.isEnd);
        }

        if (this.cat != null && this.cat.length > 0) {
            for(int i = 0; i < this.cat.length; ++i) {
                GetSms$SmsCategory element = this.cat[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }

        return size;
    }

    public GetSms$SmsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            while(true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // A second field 1 merges into the existing header rather than replacing
                        // it.
                        if (this.base == null) {
                            this.base = new CommonProtos$CommonResponse();
                        }

                        input.readMessage(this.base);
                        break;
                    case 18:
                        this.isEnd = input.readString();
                        break;
                    case 26:
                        // Append the run of consecutive repeated entries to the existing array
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.cat == null ? 0 : this.cat.length;
                        GetSms$SmsCategory[] newArray = new GetSms$SmsCategory[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.cat, 0, newArray, 0, i);
                        }

                        // For example, an empty list followed by a run of 4 categories gives
                        // length 4. This loop fills slots 0 to 2 and consumes the repeated tag
                        // after each entry.
                        while(i < newArray.length - 1) {
                            newArray[i] = new GetSms$SmsCategory();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        newArray[i] = new GetSms$SmsCategory();
                        // Slot 3 is read last, without consuming the following tag, which the
                        // outer loop then reads.
                        input.readMessage(newArray[i]);
                        this.cat = newArray;
                        break;
                    default:
                        // Unknown tags are skipped and dropped. A false return ends the parse
                        // early.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }
}
