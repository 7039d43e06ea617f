package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Nano messages of the getSms operation: SMS-template categories with their items.
 */
public interface GetSms {

    /**
     * Nano message with four string fields, id, title, content and endTime, numbered 1 to 4. Each
     * defaults to "", and an empty value is never written.
     */
    public static final class SmsItem extends MessageNano {
        private static volatile SmsItem[] _emptyArray;
        public String id;
        public String title;
        public String content;
        public String endTime;

        /**
         * Lazily creates one shared zero-length array. The recheck under the lock keeps concurrent
         * first calls from making separate copies.
         */
        public static SmsItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SmsItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SmsItem() {
            this.clear();
        }

        public SmsItem clear() {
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

        public static SmsItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SmsItem(), data);
        }

        public static SmsItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new SmsItem()).mergeFrom(input);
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

        public SmsItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    /**
     * Nano message holding a category id (field 1), a name (field 2) and a repeated list of items
     * (field 3). After clear the strings are "" and the list is a shared empty array, never null.
     */
    public static final class SmsCategory extends MessageNano {
        private static volatile SmsCategory[] _emptyArray;
        public String catId;
        public String name;
        public SmsItem[] item;

        /**
         * Builds one zero-length array, shared by every caller, on first use. The volatile field and
         * the second check inside the lock stop two threads from each creating one.
         */
        public static SmsCategory[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SmsCategory[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SmsCategory() {
            this.clear();
        }

        public SmsCategory clear() {
            this.catId = "";
            this.name = "";
            this.item = SmsItem.emptyArray();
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
                    SmsItem element = this.item[i];
                    // Null slots are skipped here and in computeSerializedSize alike. Both methods
                    // must test the same conditions, or an enclosing length prefix will be wrong.
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }

            super.writeTo(output);
        }

        public static SmsCategory parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SmsCategory(), data);
        }

        public static SmsCategory parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new SmsCategory()).mergeFrom(input);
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
                    SmsItem element = this.item[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }

            return size;
        }

        public SmsCategory mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                            SmsItem[] newArray = new SmsItem[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.item, 0, newArray, 0, i);
                            }

                            // Every entry but the last is followed by another tag from the same run,
                            // and readTag consumes it. For example, 2 existing items plus a run of 3
                            // gives length 5, filling slots 2 to 4.
                            while(i < newArray.length - 1) {
                                newArray[i] = new SmsItem();
                                input.readMessage(newArray[i]);
                                input.readTag();
                                ++i;
                            }

                            // The last entry is read without consuming the following tag, so the outer
                            // loop reads that tag itself.
                            newArray[i] = new SmsItem();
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

    /**
     * Request with a common header (field 1) plus catId, moreId and size, all carried as strings. base
     * stays null until it is set or parsed, and a null base is not written.
     */
    public static final class SmsRequest extends MessageNano {
        private static volatile SmsRequest[] _emptyArray;
        public CommonProtos.CommonRequest base;
        public String catId;
        public String moreId;
        public String size;

        public static SmsRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SmsRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SmsRequest() {
            this.clear();
        }

        /**
         * Resets to defaults: no header, empty strings, and a stale cached size (-1).
         */
        public SmsRequest clear() {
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
        public static SmsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SmsRequest(), data);
        }

        public static SmsRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new SmsRequest()).mergeFrom(input);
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

        public SmsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                                this.base = new CommonProtos.CommonRequest();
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

    /**
     * Response with a common header (field 1), an isEnd value carried as a string (field 2), and
     * repeated categories (field 3).
     */
    public static final class SmsResponse extends MessageNano {
        private static volatile SmsResponse[] _emptyArray;
        public CommonProtos.CommonResponse base;
        public String isEnd;
        public SmsCategory[] cat;

        /**
         * Double-checked lazy creation of one shared zero-length array. The volatile field makes the
         * published array visible to other threads.
         */
        public static SmsResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SmsResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SmsResponse() {
            this.clear();
        }

        /**
         * The category list defaults to the shared empty array, not null. The cached size is set to -1
         * so it is recomputed.
         */
        public SmsResponse clear() {
            this.base = null;
            this.isEnd = "";
            this.cat = SmsCategory.emptyArray();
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
                    SmsCategory element = this.cat[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }

            super.writeTo(output);
        }

        public static SmsResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SmsResponse(), data);
        }

        public static SmsResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new SmsResponse()).mergeFrom(input);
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
                    SmsCategory element = this.cat[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }

            return size;
        }

        public SmsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                                this.base = new CommonProtos.CommonResponse();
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
                            SmsCategory[] newArray = new SmsCategory[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.cat, 0, newArray, 0, i);
                            }

                            // For example, an empty list followed by a run of 4 categories gives
                            // length 4. This loop fills slots 0 to 2 and consumes the repeated tag
                            // after each entry.
                            while(i < newArray.length - 1) {
                                newArray[i] = new SmsCategory();
                                input.readMessage(newArray[i]);
                                input.readTag();
                                ++i;
                            }

                            newArray[i] = new SmsCategory();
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
}
