/*
 * Defines protocol buffer nano messages that serialize to and parse from the protobuf wire format:
 * Entry, MimePart and Host as small leaf records, and two headers that nest them. CommonRequest
 * holds nineteen fields, including repeated Entry and MimePart lists; CommonResponse holds a code,
 * a text and repeated Entry and Host lists. Every class follows one cycle. clear resets the fields
 * to empty defaults and drops the cached size. computeSerializedSize and writeTo emit only
 * non-empty fields, in ascending field-number order. mergeFrom reads tags until the input ends,
 * overwriting scalars and appending repeated items.
 */
package com.iflytek.inputmethod.blc.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Nano messages shared by the requests and answers of the operation server: the client header, the answer header with the server hosts, key/value entries and file parts.
 */
public interface CommonProtos {

    /**
     * A key/value pair.
     */
    final class Entry extends MessageNano {

        /**
         * One shared zero-length array, created lazily. It is volatile so that a thread that sees
         * it as non-null also sees a fully built array under the double-checked lock in
         * emptyArray.
         */
        private static volatile Entry[] _emptyArray;

        /**
         * Returns the same zero-length array on each call; the headers use it as the default for
         * their repeated Entry fields. Sharing it is harmless because an array of length zero has
         * no slots to change.
         */
        public static Entry[] emptyArray() {
            if (_emptyArray == null) {
                // The second null check inside the library-wide lock stops two racing threads from
                // each storing their own array; only the first one is kept.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Entry[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, sent as a length-delimited string; "" means unset and is never written.
         */
        public String key;
        public String value;

        /**
         * Delegates to clear so that a new message starts with empty strings, never null.
         */
        public Entry() {
            clear();
        }

        public Entry clear() {
            key = "";
            value = "";
            // Setting the cached size to -1 makes the next getSerializedSize call recompute it
            // instead of reusing a size from before the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Strings equal to "" are skipped, so an empty key and an unset key look the same on
            // the wire and both parse back as "". A field set to null would throw here, so each
            // field must hold a string.
            if (!key.equals("")) {
                output.writeString(1, key);
            }
            if (!value.equals("")) {
                output.writeString(2, value);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must mirror writeTo exactly, with the same fields under the same conditions. A
            // parent writes this size as the length prefix of the nested Entry, so a mismatch
            // would misalign every byte after it.
            int size = super.computeSerializedSize();
            if (!key.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, key);
            }
            if (!value.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, value);
            }
            return size;
        }

        @Override
        public Entry mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns the field number shifted left three bits plus the wire type, or
                // 0 when the input or current limit ends. For example, field 1 with wire type 2
                // (length-delimited) gives 1*8+2 = 10, and field 2 gives 18.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // A repeated key tag overwrites the earlier value, so the last occurrence in
                    // the input wins.
                    case 10: {
                        key = input.readString();
                        break;
                    }
                    case 18: {
                        value = input.readString();
                        break;
                    }
                    // Unknown tags are skipped, so records with extra fields still parse.
                    // parseUnknownField returns false on an end-group tag, which ends this
                    // message.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a whole byte array; malformed input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static Entry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Entry(), data);
        }

        /**
         * Reads from a stream the caller already holds until readTag yields 0, so the stream must
         * end or be limited at this message's last byte.
         */
        public static Entry parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Entry().mergeFrom(input);
        }
    }

    /**
     * A file sent with a request.
     */
    final class MimePart extends MessageNano {

        private static volatile MimePart[] _emptyArray;

        /**
         * Same lazy shared empty array as in Entry; CommonRequest uses it as the default for its
         * MimePart list.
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

        public String contentType;
        /**
         * Kept as a string and sent as given; nothing here checks it against the real length of
         * data.
         */
        public String contentLength;
        /**
         * Payload bytes, field 3. The default is the library's shared empty byte array rather than
         * null.
         */
        public byte[] data;

        public MimePart() {
            clear();
        }

        public MimePart clear() {
            contentType = "";
            contentLength = "";
            data = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!contentType.equals("")) {
                output.writeString(1, contentType);
            }
            if (!contentLength.equals("")) {
                output.writeString(2, contentLength);
            }
            // Arrays.equals compares contents, so any zero-length array, not only the shared
            // constant, counts as empty and is not written.
            if (!java.util.Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(3, data);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!contentType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, contentType);
            }
            if (!contentLength.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, contentLength);
            }
            // Uses the same empty test as writeTo, so the size and the output stay in step.
            if (!java.util.Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(3, data);
            }
            return size;
        }

        @Override
        public MimePart mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        contentType = input.readString();
                        break;
                    }
                    case 18: {
                        contentLength = input.readString();
                        break;
                    }
                    // Tag 26 is field 3 with wire type 2. A later data record replaces the earlier
                    // bytes instead of joining them.
                    case 26: {
                        data = input.readBytes();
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

        public static MimePart parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MimePart(), data);
        }

        public static MimePart parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MimePart().mergeFrom(input);
        }
    }

    /**
     * A server domain with its comma-separated IP list.
     */
    final class Host extends MessageNano {

        private static volatile Host[] _emptyArray;

        /**
         * Same lazy shared empty array; CommonResponse uses it as the default for serverHosts.
         */
        public static Host[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Host[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String domain;
        /**
         * One string, field 2, holding the address list as sent; nothing here splits or validates
         * it.
         */
        public String ipList;

        public Host() {
            clear();
        }

        public Host clear() {
            domain = "";
            ipList = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty domain is omitted, so a Host with both fields empty serializes to zero
            // bytes, although a parent still writes its tag and a zero length.
            if (!domain.equals("")) {
                output.writeString(1, domain);
            }
            if (!ipList.equals("")) {
                output.writeString(2, ipList);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!domain.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, domain);
            }
            if (!ipList.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, ipList);
            }
            return size;
        }

        @Override
        public Host mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tags 10 and 18 are fields 1 and 2, both length-delimited; anything else falls to
                // the unknown-field skip.
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        domain = input.readString();
                        break;
                    }
                    case 18: {
                        ipList = input.readString();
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

        /**
         * Parses one Host from a byte array, with the same failure behavior as Entry.parseFrom.
         */
        public static Host parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Host(), data);
        }

        public static Host parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new Host().mergeFrom(input);
        }
    }

    /**
     * The header of every request: app, user and device.
     */
    final class CommonRequest extends MessageNano {

        private static volatile CommonRequest[] _emptyArray;

        /**
         * Same lazy shared empty array pattern as the other messages.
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
         * Fields 1 to 15 are plain strings in declaration order, from appId as field 1 to ap as
         * field 15.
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
         * Repeated field 16. Each element is written as its own length-delimited record rather
         * than as one packed block.
         */
        public Entry[] extras;
        /**
         * Repeated field 17, written the same way as extras.
         */
        public MimePart[] mimes;
        /**
         * sid and channel are fields 18 and 19, which is why writeTo places them after the two
         * repeated lists.
         */
        public String sid;
        public String channel;

        public CommonRequest() {
            clear();
        }

        /**
         * Resets every string to "" and both lists to the shared empty arrays, then returns this
         * so that a reused message can be refilled in a chain.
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
            sid = "";
            channel = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!appId.equals("")) {
                output.writeString(1, appId);
            }
            if (!traceId.equals("")) {
                output.writeString(2, traceId);
            }
            if (!uid.equals("")) {
                output.writeString(3, uid);
            }
            if (!df.equals("")) {
                output.writeString(4, df);
            }
            if (!imei.equals("")) {
                output.writeString(5, imei);
            }
            if (!imsi.equals("")) {
                output.writeString(6, imsi);
            }
            if (!mac.equals("")) {
                output.writeString(7, mac);
            }
            if (!osid.equals("")) {
                output.writeString(8, osid);
            }
            if (!ua.equals("")) {
                output.writeString(9, ua);
            }
            if (!version.equals("")) {
                output.writeString(10, version);
            }
            if (!caller.equals("")) {
                output.writeString(11, caller);
            }
            if (!cpu.equals("")) {
                output.writeString(12, cpu);
            }
            if (!androidId.equals("")) {
                output.writeString(13, androidId);
            }
            if (!cellId.equals("")) {
                output.writeString(14, cellId);
            }
            if (!ap.equals("")) {
                output.writeString(15, ap);
            }
            // A null array and null elements are both skipped, so a list with holes sends only its
            // non-null items. Keeping this block between fields 15 and 18 preserves the ascending
            // field order on the wire.
            if (extras != null && extras.length > 0) {
                for (int i = 0; i < extras.length; i++) {
                    if (extras[i] != null) {
                        output.writeMessage(16, extras[i]);
                    }
                }
            }
            // MimePart items go out as field 17 after every extras item, whatever order the caller
            // built them in.
            if (mimes != null && mimes.length > 0) {
                for (int i = 0; i < mimes.length; i++) {
                    if (mimes[i] != null) {
                        output.writeMessage(17, mimes[i]);
                    }
                }
            }
            if (!sid.equals("")) {
                output.writeString(18, sid);
            }
            if (!channel.equals("")) {
                output.writeString(19, channel);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeStringSize counts the tag, the length varint and the UTF-8 bytes. For
            // example, appId "ab" costs 1 tag byte, 1 length byte and 2 data bytes, 4 in all.
            if (!appId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, appId);
            }
            if (!traceId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, traceId);
            }
            if (!uid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, uid);
            }
            if (!df.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, df);
            }
            if (!imei.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, imei);
            }
            if (!imsi.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, imsi);
            }
            if (!mac.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, mac);
            }
            if (!osid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, osid);
            }
            if (!ua.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, ua);
            }
            if (!version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, version);
            }
            if (!caller.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, caller);
            }
            if (!cpu.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, cpu);
            }
            if (!androidId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, androidId);
            }
            if (!cellId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, cellId);
            }
            if (!ap.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15, ap);
            }
            if (extras != null && extras.length > 0) {
                for (int i = 0; i < extras.length; i++) {
                    if (extras[i] != null) {
                        // computeMessageSize asks each Entry for its size, and the Entry caches
                        // it. Writing the parent then reuses that cached length, so an Entry
                        // changed after sizing and before writing would get a stale prefix.
                        size += CodedOutputByteBufferNano.computeMessageSize(16, extras[i]);
                    }
                }
            }
            if (mimes != null && mimes.length > 0) {
                for (int i = 0; i < mimes.length; i++) {
                    if (mimes[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(17, mimes[i]);
                    }
                }
            }
            if (!sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(18, sid);
            }
            if (!channel.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(19, channel);
            }
            return size;
        }

        @Override
        public CommonRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Case labels are wire tags, not field numbers: tag 18 is traceId (field 2), while
                // sid, field 18, arrives as tag 146 (18*8+2).
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        appId = input.readString();
                        break;
                    }
                    case 18: {
                        traceId = input.readString();
                        break;
                    }
                    case 26: {
                        uid = input.readString();
                        break;
                    }
                    case 34: {
                        df = input.readString();
                        break;
                    }
                    case 42: {
                        imei = input.readString();
                        break;
                    }
                    case 50: {
                        imsi = input.readString();
                        break;
                    }
                    case 58: {
                        mac = input.readString();
                        break;
                    }
                    case 66: {
                        osid = input.readString();
                        break;
                    }
                    case 74: {
                        ua = input.readString();
                        break;
                    }
                    case 82: {
                        version = input.readString();
                        break;
                    }
                    case 90: {
                        caller = input.readString();
                        break;
                    }
                    case 98: {
                        cpu = input.readString();
                        break;
                    }
                    case 106: {
                        androidId = input.readString();
                        break;
                    }
                    case 114: {
                        cellId = input.readString();
                        break;
                    }
                    case 122: {
                        ap = input.readString();
                        break;
                    }
                    // Tag 130 is field 16 with wire type 2; 16*8+2 = 130, which needs two varint
                    // bytes on the wire.
                    case 130: {
                        // Counts how many consecutive records with tag 130 follow, starting with
                        // the one just read, then rewinds the input so that nothing is consumed
                        // yet.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 130);
                        // New items are appended after any existing ones, so merging twice
                        // concatenates the lists rather than replacing them.
                        int i = extras == null ? 0 : extras.length;
                        Entry[] newArray = new Entry[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(extras, 0, newArray, 0, i);
                        }
                        // Every item but the last is followed by a readTag that consumes the next,
                        // already counted tag 130. For example, 2 existing extras and 3
                        // consecutive records give length 5: slots 2 and 3 are read with readTag,
                        // and slot 4 without.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Entry();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last item is read without taking a tag, so the main loop's readTag
                        // sees whatever field follows the run.
                        newArray[i] = new Entry();
                        input.readMessage(newArray[i]);
                        extras = newArray;
                        break;
                    }
                    case 138: {
                        // Same counting and appending for MimePart records, tag 138 (field 17).
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 138);
                        int i = mimes == null ? 0 : mimes.length;
                        MimePart[] newArray = new MimePart[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(mimes, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MimePart();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new MimePart();
                        input.readMessage(newArray[i]);
                        mimes = newArray;
                        break;
                    }
                    case 146: {
                        sid = input.readString();
                        break;
                    }
                    // Tag 154 is field 19; like every string here, a later record overwrites an
                    // earlier one.
                    case 154: {
                        channel = input.readString();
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

        /**
         * Parses a full request header from bytes; an empty array yields a message with all fields
         * at their defaults.
         */
        public static CommonRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommonRequest(), data);
        }

        public static CommonRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CommonRequest().mergeFrom(input);
        }
    }

    /**
     * The header of every answer: status code ("000000" is success), text, extras and server hosts.
     */
    final class CommonResponse extends MessageNano {

        private static volatile CommonResponse[] _emptyArray;

        /**
         * Same lazy shared empty array pattern as the other messages.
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
         * The status code is a string, so it is stored and compared as text, and any leading zeros
         * are kept.
         */
        public String retCode;
        public String desc;
        public Entry[] extras;
        /**
         * Repeated field 4, one Host per domain as the server sends them; the default is the
         * shared empty array.
         */
        public Host[] serverHosts;

        public CommonResponse() {
            clear();
        }

        /**
         * Resets the code and text to "" and both lists to the shared empty arrays.
         */
        public CommonResponse clear() {
            retCode = "";
            desc = "";
            extras = Entry.emptyArray();
            serverHosts = Host.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!retCode.equals("")) {
                output.writeString(1, retCode);
            }
            if (!desc.equals("")) {
                output.writeString(2, desc);
            }
            // Null elements are skipped, the same as in CommonRequest; each non-null Entry is
            // written as its own field 3 record.
            if (extras != null && extras.length > 0) {
                for (int i = 0; i < extras.length; i++) {
                    if (extras[i] != null) {
                        output.writeMessage(3, extras[i]);
                    }
                }
            }
            if (serverHosts != null && serverHosts.length > 0) {
                for (int i = 0; i < serverHosts.length; i++) {
                    if (serverHosts[i] != null) {
                        output.writeMessage(4, serverHosts[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Mirrors writeTo. For example, a Host with domain "a" and an empty ipList is 3 bytes
            // (tag, length, 'a'), so as field 4 it adds 1 tag byte, 1 length byte and 3, giving 5.
            if (!retCode.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, retCode);
            }
            if (!desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, desc);
            }
            if (extras != null && extras.length > 0) {
                for (int i = 0; i < extras.length; i++) {
                    if (extras[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, extras[i]);
                    }
                }
            }
            if (serverHosts != null && serverHosts.length > 0) {
                for (int i = 0; i < serverHosts.length; i++) {
                    if (serverHosts[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, serverHosts[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public CommonResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 10, 18, 26 and 34 are fields 1 to 4, each with wire type 2.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        retCode = input.readString();
                        break;
                    }
                    case 18: {
                        desc = input.readString();
                        break;
                    }
                    case 26: {
                        // Counts the run of consecutive tag-26 records without consuming them, as
                        // in CommonRequest.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = extras == null ? 0 : extras.length;
                        Entry[] newArray = new Entry[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(extras, 0, newArray, 0, i);
                        }
                        // All but the last Entry consume the next tag 26 of the run, so the
                        // counted run is read exactly once.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Entry();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new Entry();
                        input.readMessage(newArray[i]);
                        extras = newArray;
                        break;
                    }
                    case 34: {
                        // Same run-length scheme for serverHosts under tag 34; new hosts are
                        // appended after any from an earlier merge.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = serverHosts == null ? 0 : serverHosts.length;
                        Host[] newArray = new Host[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(serverHosts, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Host();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The final Host leaves the following tag for the main loop.
                        newArray[i] = new Host();
                        input.readMessage(newArray[i]);
                        serverHosts = newArray;
                        break;
                    }
                    default:
                        // A skipped unknown field keeps parsing; an end-group tag stops it and
                        // returns what has been read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a full answer header from bytes; malformed input throws
         * InvalidProtocolBufferNanoException.
         */
        public static CommonResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommonResponse(), data);
        }

        /**
         * Builds a fresh answer from a stream that the caller limits to this message.
         */
        public static CommonResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CommonResponse().mergeFrom(input);
        }
    }
}
