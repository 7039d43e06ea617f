/*
 * Defines four protobuf-nano messages and how each is encoded on the wire. Entry holds a pair of
 * strings and MimePart holds a typed byte payload; CommonRequest and CommonResponse combine scalar
 * string fields with repeated lists of those two. In each message, writeTo emits the non-default
 * fields in field-number order, and computeSerializedSize adds up the same fields under the same
 * conditions so that the library's cached length matches the bytes written. mergeFrom switches on
 * the raw tag to read the fields back in. clear resets every field to its default and marks the
 * cached size stale, and each constructor calls it so a new message starts empty.
 */
package com.iflytek.statssdk.entity.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Nano protobuf messages shared by every stats request and response.
 */
public interface CommonProtos {

    /**
     * 键值对
     */
    public static final class Entry extends MessageNano {

        /**
         * Shared zero-length array, created on first use; it is volatile so the unlocked first
         * check in emptyArray sees a fully built array.
         */
        private static volatile Entry[] _emptyArray;

        /**
         * Gives every caller the same zero-length array; CommonRequest.clear and
         * CommonResponse.clear use it as the default extras list, so clearing a message allocates
         * no array.
         */
        public static Entry[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    // Checked a second time under the library-wide lock because another thread may
                    // have created the array between the first check and taking the lock.
                    if (_emptyArray == null) {
                        _emptyArray = new Entry[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Both default to "" rather than null; writeTo and computeSerializedSize call equals on
         * them, so they must never be set to null.
         */
        public String key;
        public String value;

        public Entry() {
            clear();
        }

        /**
         * Sets cachedSize to -1, which marks the stored serialized length as stale so MessageNano
         * recomputes it before the next length-prefixed write; returns this so calls can be
         * chained.
         */
        public Entry clear() {
            key = "";
            value = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            // An empty string is the default and is left out, so after a round trip an empty key
            // and a key that was never set look the same.
            if (!this.key.equals("")) {
                output.writeString(1, this.key);
            }
            if (!this.value.equals("")) {
                output.writeString(2, this.value);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // The conditions here must match writeTo field for field; if either one writes a field
            // the other skips, an enclosing message's length prefix no longer matches the bytes
            // that follow.
            int size = super.computeSerializedSize();
            if (!this.key.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
            }
            if (!this.value.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
            }
            return size;
        }

        @Override
        public Entry mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            // Reads tags until the input ends; each tag packs (field << 3) | wireType, so field 1
            // as a length-delimited string is 1*8+2 = 10 and field 2 is 2*8+2 = 18.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the buffer or the current length limit,
                    // which ends the merge.
                    case 0:
                        return this;
                    // Tags this message does not know are skipped so that input with extra fields
                    // still parses; parseUnknownField returns false on an end-group tag, which
                    // also ends this message.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // A later occurrence overwrites an earlier one, so if field 1 appears
                        // twice the last value wins.
                        this.key = input.readString();
                        break;
                    }
                    case 18: {
                        this.value = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Merges the whole array into a new Entry; malformed bytes are reported as
         * InvalidProtocolBufferNanoException.
         */
        public static Entry parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Entry(), data);
        }

        /**
         * Reads from the stream's current position until tag 0 or an end-group tag; any length
         * limit has to be set by the caller.
         */
        public static Entry parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new Entry().mergeFrom(input);
        }
    }

    /**
     * 请求中的一段数据
     */
    public static final class MimePart extends MessageNano {

        private static volatile MimePart[] _emptyArray;

        /**
         * Same lazy shared zero-length array as Entry.emptyArray, for MimePart lists such as
         * CommonRequest.mimes.
         */
        public static MimePart[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MimePart[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * contentLength is a string the caller sets; nothing in this class derives it from data,
         * so the two are not kept in step.
         */
        public String contentType;
        public String contentLength;
        public byte[] data;

        public MimePart() {
            clear();
        }

        public MimePart clear() {
            contentType = "";
            contentLength = "";
            // Defaults to the library's shared empty byte array, so a cleared part has no payload
            // and writes no field 3.
            data = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (!this.contentType.equals("")) {
                output.writeString(1, this.contentType);
            }
            if (!this.contentLength.equals("")) {
                output.writeString(2, this.contentLength);
            }
            // Arrays.equals compares contents, so any zero-length payload is left out, not just
            // the shared instance.
            if (!java.util.Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(3, this.data);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.contentType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.contentType);
            }
            if (!this.contentLength.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.contentLength);
            }
            if (!java.util.Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
                // computeBytesSize counts the tag, the varint length and the payload; for example,
                // a 300-byte payload costs 1 + 2 + 300 = 303 bytes because 300 needs two varint
                // bytes.
                size += CodedOutputByteBufferNano.computeBytesSize(3, this.data);
            }
            return size;
        }

        @Override
        public MimePart mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                        this.contentType = input.readString();
                        break;
                    }
                    case 18: {
                        this.contentLength = input.readString();
                        break;
                    }
                    // Field 3 as length-delimited bytes: 3*8+2 = 26.
                    case 26: {
                        this.data = input.readBytes();
                        break;
                    }
                }
            }
        }

        public static MimePart parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MimePart(), data);
        }

        public static MimePart parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new MimePart().mergeFrom(input);
        }
    }

    /**
     * 公共请求参数
     */
    public static final class CommonRequest extends MessageNano {

        private static volatile CommonRequest[] _emptyArray;

        /**
         * Lazily created shared zero-length array of requests, built with the same double-checked
         * lock as the others.
         */
        public static CommonRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommonRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The fifteen string fields map to field numbers 1 to 15 in declaration order; each
         * defaults to "" and is dereferenced by equals in writeTo, so none may be null.
         */
        public String appId;
        public String traceId;
        public String uid;
        public String df;
        public String imei;
        public String imsi;
        public String mac;
        public String osid;
        public String ua;
        public String version;
        public String caller;
        public String cpu;
        public String androidId;
        public String cellId;
        public String ap;
        /**
         * extras is repeated field 16 and mimes is repeated field 17; both default to the shared
         * empty arrays, and null slots are allowed because writeTo and computeSerializedSize skip
         * them.
         */
        public Entry[] extras;
        public MimePart[] mimes;

        public CommonRequest() {
            clear();
        }

        /**
         * Points both lists back at the shared zero-length arrays rather than emptying the old
         * arrays, so an array the caller handed in earlier is left as it was.
         */
        public CommonRequest clear() {
            appId = "";
            traceId = "";
            uid = "";
            df = "";
            imei = "";
            imsi = "";
            mac = "";
            osid = "";
            ua = "";
            version = "";
            caller = "";
            cpu = "";
            androidId = "";
            cellId = "";
            ap = "";
            extras = Entry.emptyArray();
            mimes = MimePart.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (!this.appId.equals("")) {
                output.writeString(1, this.appId);
            }
            if (!this.traceId.equals("")) {
                output.writeString(2, this.traceId);
            }
            if (!this.uid.equals("")) {
                output.writeString(3, this.uid);
            }
            if (!this.df.equals("")) {
                output.writeString(4, this.df);
            }
            if (!this.imei.equals("")) {
                output.writeString(5, this.imei);
            }
            if (!this.imsi.equals("")) {
                output.writeString(6, this.imsi);
            }
            if (!this.mac.equals("")) {
                output.writeString(7, this.mac);
            }
            if (!this.osid.equals("")) {
                output.writeString(8, this.osid);
            }
            if (!this.ua.equals("")) {
                output.writeString(9, this.ua);
            }
            if (!this.version.equals("")) {
                output.writeString(10, this.version);
            }
            if (!this.caller.equals("")) {
                output.writeString(11, this.caller);
            }
            if (!this.cpu.equals("")) {
                output.writeString(12, this.cpu);
            }
            if (!this.androidId.equals("")) {
                output.writeString(13, this.androidId);
            }
            if (!this.cellId.equals("")) {
                output.writeString(14, this.cellId);
            }
            if (!this.ap.equals("")) {
                output.writeString(15, this.ap);
            }
            // Each non-null element is written as its own length-delimited field 16 record in
            // array order; a null array or a null slot writes nothing for that position.
            if (this.extras != null && this.extras.length > 0) {
                for (int i = 0; i < this.extras.length; i++) {
                    Entry element = this.extras[i];
                    if (element != null) {
                        output.writeMessage(16, element);
                    }
                }
            }
            // mimes are written after all extras, as field 17 records, each length-prefixed by the
            // part's own serialized size.
            if (this.mimes != null && this.mimes.length > 0) {
                for (int i = 0; i < this.mimes.length; i++) {
                    MimePart element = this.mimes[i];
                    if (element != null) {
                        output.writeMessage(17, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.appId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.appId);
            }
            if (!this.traceId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.traceId);
            }
            if (!this.uid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.uid);
            }
            if (!this.df.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.df);
            }
            if (!this.imei.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.imei);
            }
            if (!this.imsi.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.imsi);
            }
            if (!this.mac.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.mac);
            }
            if (!this.osid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.osid);
            }
            if (!this.ua.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.ua);
            }
            if (!this.version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.version);
            }
            if (!this.caller.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.caller);
            }
            if (!this.cpu.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.cpu);
            }
            if (!this.androidId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, this.androidId);
            }
            if (!this.cellId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, this.cellId);
            }
            if (!this.ap.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15, this.ap);
            }
            // This must skip exactly the same null slots as writeTo, or the counted size and the
            // written bytes diverge.
            if (this.extras != null && this.extras.length > 0) {
                for (int i = 0; i < this.extras.length; i++) {
                    Entry element = this.extras[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(16, element);
                    }
                }
            }
            if (this.mimes != null && this.mimes.length > 0) {
                for (int i = 0; i < this.mimes.length; i++) {
                    MimePart element = this.mimes[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(17, element);
                    }
                }
            }
            return size;
        }

        @Override
        public CommonRequest mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            // Does not clear first, so merging into a filled request overwrites each string
            // present in the input and appends to extras and mimes.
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
                        this.appId = input.readString();
                        break;
                    }
                    case 18: {
                        this.traceId = input.readString();
                        break;
                    }
                    case 26: {
                        this.uid = input.readString();
                        break;
                    }
                    case 34: {
                        this.df = input.readString();
                        break;
                    }
                    case 42: {
                        this.imei = input.readString();
                        break;
                    }
                    case 50: {
                        this.imsi = input.readString();
                        break;
                    }
                    case 58: {
                        this.mac = input.readString();
                        break;
                    }
                    case 66: {
                        this.osid = input.readString();
                        break;
                    }
                    case 74: {
                        this.ua = input.readString();
                        break;
                    }
                    case 82: {
                        this.version = input.readString();
                        break;
                    }
                    case 90: {
                        this.caller = input.readString();
                        break;
                    }
                    case 98: {
                        this.cpu = input.readString();
                        break;
                    }
                    case 106: {
                        this.androidId = input.readString();
                        break;
                    }
                    case 114: {
                        this.cellId = input.readString();
                        break;
                    }
                    case 122: {
                        this.ap = input.readString();
                        break;
                    }
                    // Field 16 as a length-delimited message: 16*8+2 = 130, which takes two varint
                    // bytes on the wire; readTag returns the decoded value.
                    case 130: {
                        // Looks ahead to count how many consecutive field 16 tags start here, then
                        // rewinds, so the array grows once per run; for example, 2 existing extras
                        // and a run of 3 give a 5-slot array.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 130);
                        int i = this.extras == null ? 0 : this.extras.length;
                        // The old elements are copied to the front, so entries from an earlier run
                        // or an earlier merge stay ahead of the new ones.
                        Entry[] newArray = new Entry[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.extras, 0, newArray, 0, i);
                        }
                        // For every entry but the last, readTag consumes the next field 16 tag,
                        // which the look-ahead proved is there; in the 2+3 example, slots 2 and 3
                        // go through the loop and slot 4 is read after it.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Entry();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last entry is read without consuming another tag, so the outer loop
                        // reads the next tag itself.
                        newArray[i] = new Entry();
                        input.readMessage(newArray[i]);
                        this.extras = newArray;
                        break;
                    }
                    case 138: {
                        // Same run-based growth as extras, for field 17: 17*8+2 = 138.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 138);
                        int i = this.mimes == null ? 0 : this.mimes.length;
                        MimePart[] newArray = new MimePart[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.mimes, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MimePart();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new MimePart();
                        input.readMessage(newArray[i]);
                        this.mimes = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Builds a new request from a complete byte array; malformed input is reported as
         * InvalidProtocolBufferNanoException.
         */
        public static CommonRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommonRequest(), data);
        }

        public static CommonRequest parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new CommonRequest().mergeFrom(input);
        }
    }

    /**
     * 公共返回
     */
    public static final class CommonResponse extends MessageNano {

        private static volatile CommonResponse[] _emptyArray;

        /**
         * Lazily created shared zero-length array of responses, built with the same double-checked
         * lock.
         */
        public static CommonResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommonResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * retCode and desc are plain strings that default to "", so a response with no field 1
         * parses to an empty retCode.
         */
        public String retCode;
        public String desc;
        public Entry[] extras;

        public CommonResponse() {
            clear();
        }

        /**
         * Points extras back at Entry's shared empty array, matching the default a new response
         * gets.
         */
        public CommonResponse clear() {
            retCode = "";
            desc = "";
            extras = Entry.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (!this.retCode.equals("")) {
                output.writeString(1, this.retCode);
            }
            if (!this.desc.equals("")) {
                output.writeString(2, this.desc);
            }
            // In the response, extras are field 3, unlike field 16 in CommonRequest; each non-null
            // entry becomes one length-delimited record.
            if (this.extras != null && this.extras.length > 0) {
                for (int i = 0; i < this.extras.length; i++) {
                    Entry element = this.extras[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.retCode.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.retCode);
            }
            if (!this.desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.desc);
            }
            // Skips the same null entries as writeTo so the cached size stays exact.
            if (this.extras != null && this.extras.length > 0) {
                for (int i = 0; i < this.extras.length; i++) {
                    Entry element = this.extras[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public CommonResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                        this.retCode = input.readString();
                        break;
                    }
                    case 18: {
                        this.desc = input.readString();
                        break;
                    }
                    // Field 3 as a length-delimited message: 3*8+2 = 26, grown by run as in
                    // CommonRequest; for example, 1 entry, then another field, then 2 more entries
                    // takes two growth steps and ends with 3 entries in input order.
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.extras == null ? 0 : this.extras.length;
                        Entry[] newArray = new Entry[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.extras, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Entry();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Entry();
                        input.readMessage(newArray[i]);
                        this.extras = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses a full response byte array into a new instance.
         */
        public static CommonResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommonResponse(), data);
        }

        public static CommonResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            return new CommonResponse().mergeFrom(input);
        }
    }
}
