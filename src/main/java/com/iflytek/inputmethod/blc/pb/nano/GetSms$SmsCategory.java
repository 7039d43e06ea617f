package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Nano message holding a category id (field 1), a name (field 2) and a repeated list of items
 * (field 3). After clear the strings are "" and the list is a shared empty array, never null.
 */
public final class GetSms$SmsCategory extends MessageNano {
    private static volatile GetSms$SmsCategory[] _emptyArray;
    public String catId;
    public String name;
    public GetSms$SmsItem[] item;

    /**
     * Builds one zero-length array, shared by every caller, on first use. The volatile field and
     * the second check inside the lock stop two threads from each creating one.
     */
    public static GetSms$SmsCategory[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetSms$SmsCategory[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetSms$SmsCategory() {
        this.clear();
    }

    public GetSms$SmsCategory clear() {
        this.catId = "";
        this.name = "";
        this.item = GetSms$SmsItem.emptyArray();
        // -1 marks the cached size as stale, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty string is the default and is not written, so it reads back as "".
        if (!this.catId.equals("")) {
            output.writeString(1, this.catId);
        }

        if (!this.name.equals("")) {
            output.writeString(2, this.name);
        }

        if (this.item != null && this.item.length > 0) {
            for(int i = 0; i < this.item.length; ++i) {
                GetSms$SmsItem element = this.item[i];
                // Null slots are skipped here and in computeSerializedSize alike. Both methods
                // must test the same conditions, or an enclosing length prefix will be wrong.
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }

        super.writeTo(output);
    }

    public static GetSms$SmsCategory parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetSms$SmsCategory(), data);
    }

    public static GetSms$SmsCategory parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new GetSms$SmsCategory()).mergeFrom(input);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.catId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.catId);
        }

        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }

        if (this.item != null && this.item.length > 0) {
            for(int i = 0; i < this.item.length; ++i) {
                GetSms$SmsItem element = this.item[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }

        return size;
    }

    public GetSms$SmsCategory mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            while(true) {
                int tag = input.readTag();
                // A tag is the field number shifted left three bits, plus wire type 2. For
                // example, field 3 gives 3 << 3 | 2 = 26. Tag 0 means the input has ended.
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.catId = input.readString();
                        break;
                    case 18:
                        this.name = input.readString();
                        break;
                    case 26:
                        // Append the run of consecutive repeated entries to the existing array
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.item == null ? 0 : this.item.length;
                        GetSms$SmsItem[] newArray = new GetSms$SmsItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.item, 0, newArray, 0, i);
                        }

                        // Every entry but the last is followed by another tag from the same run,
                        // and readTag consumes it. For example, 2 existing items plus a run of 3
                        // gives length 5, filling slots 2 to 4.
                        while(i < newArray.length - 1) {
                            newArray[i] = new GetSms$SmsItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }

                        // The last entry is read without consuming the following tag, so the outer
                        // loop reads that tag itself.
                        newArray[i] = new GetSms$SmsItem();
                        input.readMessage(newArray[i]);
                        this.item = newArray;
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }
}
