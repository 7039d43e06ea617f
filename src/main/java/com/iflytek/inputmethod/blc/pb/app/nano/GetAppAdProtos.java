/*
 * Serializes and parses the nano protobuf messages of an app-ad exchange. An AppAdRequest goes out
 * with a CommonRequest header, a slot, an ad type and a count, and an AppAdResponseInfo comes back
 * with a CommonResponse header and a list of AppAdObject entries. Encoding takes two passes.
 * computeSerializedSize first fills each message's cached size, then writeTo emits the fields in
 * field-number order, putting each cached size before its nested message, so both methods must
 * skip exactly the same default values. Decoding runs mergeFrom, which reads tags until 0, and
 * parseFrom starts it on a fresh, cleared message.
 */
package com.iflytek.inputmethod.blc.pb.app.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Nano messages of the getappad operation: recommended apps of an ad slot.
 */
public interface GetAppAdProtos {

    /**
     * The client header, the ad slot, the ad type and how many apps.
     */
    final class AppAdRequest extends MessageNano {

        private static volatile AppAdRequest[] _emptyArray;

        public static AppAdRequest[] emptyArray() {
            // Double-checked lazy creation of one zero-length array for all callers. The unlocked
            // test skips the lock once the array exists, and the second test inside the lock keeps
            // racing threads from each building one. The field is volatile, so a thread that sees
            // it non-null also sees it fully built.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppAdRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null means the header is absent, and nothing is written for field 1.
         */
        public CommonProtos.CommonRequest base;
        /**
         * Must be non-null, because writeTo and computeSerializedSize call equals on it. clear()
         * sets it to the empty string, which is never written.
         */
        public String slotId;
        public int adType;
        public int count;

        public AppAdRequest() {
            clear();
        }

        /**
         * The constructor calls this, so a new message starts with empty strings, zero ints and no
         * header. It returns this so calls can chain.
         */
        public AppAdRequest clear() {
            base = null;
            slotId = "";
            adType = 0;
            count = 0;
            // -1 marks the cached size as unknown, so the next getCachedSize recomputes it instead
            // of reusing a length from before the reset.
            cachedSize = -1;
            return this;
        }

        /**
         * Skips null, empty and zero values, so a default value and an absent one look the same on
         * the wire. The base header is written after the size it cached during
         * computeSerializedSize, so fields must not change between that pass and this one.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (!slotId.equals("")) {
                output.writeString(2, slotId);
            }
            if (adType != 0) {
                // adType is a signed varint. A value like 3 takes one byte after the tag, but any
                // negative value is sign-extended to ten bytes.
                output.writeInt32(3, adType);
            }
            if (count != 0) {
                output.writeInt32(4, count);
            }
            super.writeTo(output);
        }

        /**
         * Sums the same fields under the same conditions as writeTo, and any mismatch corrupts an
         * enclosing length prefix. Example: slotId "ab" and count 5, with no header or ad type,
         * give 1 tag byte + 1 length byte + 2 string bytes, plus 1 + 1 for count, which is 6
         * bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (!slotId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, slotId);
            }
            if (adType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, adType);
            }
            if (count != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, count);
            }
            return size;
        }

        /**
         * Reads tag after tag until readTag returns 0 at the end of input. Fields absent from the
         * input keep their current values, so a reused message should be cleared first.
         */
        @Override
        public AppAdRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2). An
                    // existing header is merged into rather than replaced, so two header entries
                    // combine field by field.
                    case 10: {
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        slotId = input.readString();
                        break;
                    }
                    // Tag 24 is field 3 as a varint (3 << 3 | 0), and a later occurrence
                    // overwrites an earlier one.
                    case 24: {
                        adType = input.readInt32();
                        break;
                    }
                    case 32: {
                        count = input.readInt32();
                        break;
                    }
                    // Unknown tags are skipped and dropped, not kept for re-serialization. A false
                    // result, as for an end-group tag, ends the parse at that point.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Malformed or truncated bytes surface as InvalidProtocolBufferNanoException.
         */
        public static AppAdRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppAdRequest(), data);
        }

        public static AppAdRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppAdRequest().mergeFrom(input);
        }
    }

    /**
     * A recommended app of the slot.
     */
    final class AppAdObject extends MessageNano {

        private static volatile AppAdObject[] _emptyArray;

        public static AppAdObject[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppAdObject[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String pkgName;
        public String appName;
        public String downloadUrl;
        public String iconUrl;

        public AppAdObject() {
            clear();
        }

        public AppAdObject clear() {
            pkgName = "";
            appName = "";
            downloadUrl = "";
            iconUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!pkgName.equals("")) {
                output.writeString(1, pkgName);
            }
            if (!appName.equals("")) {
                output.writeString(2, appName);
            }
            if (!downloadUrl.equals("")) {
                output.writeString(3, downloadUrl);
            }
            if (!iconUrl.equals("")) {
                output.writeString(4, iconUrl);
            }
            super.writeTo(output);
        }

        /**
         * Each non-empty string costs one tag byte, a varint length and its UTF-8 bytes. A 10-byte
         * pkgName with the other fields empty gives 1 + 1 + 10 = 12.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!pkgName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, pkgName);
            }
            if (!appName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, appName);
            }
            if (!downloadUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, downloadUrl);
            }
            if (!iconUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, iconUrl);
            }
            return size;
        }

        /**
         * All four fields are strings, so each tag is the field number times 8 plus 2: 10, 18, 26
         * and 34.
         */
        @Override
        public AppAdObject mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        pkgName = input.readString();
                        break;
                    }
                    case 18: {
                        appName = input.readString();
                        break;
                    }
                    case 26: {
                        downloadUrl = input.readString();
                        break;
                    }
                    case 34: {
                        iconUrl = input.readString();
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

        public static AppAdObject parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppAdObject(), data);
        }

        public static AppAdObject parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppAdObject().mergeFrom(input);
        }
    }

    /**
     * The apps of the slot.
     */
    final class AppAdResponseInfo extends MessageNano {

        private static volatile AppAdResponseInfo[] _emptyArray;

        public static AppAdResponseInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppAdResponseInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonResponse base;
        /**
         * Non-null after clear(). The write and size loops also accept a null array and skip null
         * elements, so holes in the array are simply not sent.
         */
        public AppAdObject[] appAds;

        public AppAdResponseInfo() {
            clear();
        }

        public AppAdResponseInfo clear() {
            base = null;
            appAds = AppAdObject.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (appAds != null && appAds.length > 0) {
                for (int i = 0; i < appAds.length; i++) {
                    if (appAds[i] != null) {
                        output.writeMessage(2, appAds[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (appAds != null && appAds.length > 0) {
                for (int i = 0; i < appAds.length; i++) {
                    if (appAds[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, appAds[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public AppAdResponseInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Tag 18 starts a run of back-to-back field-2 entries.
                    // getRepeatedFieldArrayLength counts the run, including this entry, and
                    // rewinds, so the array grows once per run. New entries are appended: with 2
                    // apps held and a run of 3, i starts at 2, the new array has 5 slots, and
                    // slots 2 to 4 are read.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = appAds == null ? 0 : appAds.length;
                        AppAdObject[] newArray = new AppAdObject[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(appAds, 0, newArray, 0, i);
                        }
                        // Every entry but the last is followed by a tag read, which the count
                        // guarantees is another 18. The last entry is left alone so the outer loop
                        // reads whatever tag follows the run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AppAdObject();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new AppAdObject();
                        input.readMessage(newArray[i]);
                        // The field is swapped only after the whole run is read, so a failure in
                        // readMessage leaves the previous array in place.
                        appAds = newArray;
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

        public static AppAdResponseInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppAdResponseInfo(), data);
        }

        public static AppAdResponseInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppAdResponseInfo().mergeFrom(input);
        }
    }
}
