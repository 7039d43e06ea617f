/*
 * Defines four protobuf nano messages for a batched exchange. An HCIRequest carries a
 * CommonRequest header, a protocol string and a list of ReqItem entries, and an HCIResponse
 * carries a CommonResponse header, a timestamp string and a list of RespItem entries. Each class
 * follows the same cycle: clear() sets defaults, writeTo and computeSerializedSize emit only
 * fields that differ from their defaults, and mergeFrom reads tagged fields until the input ends.
 * The size method and writeTo must test identical conditions, because a nested message is written
 * after a length prefix taken from its computed size.
 */
package com.iflytek.inputmethod.blc.pb.hci.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Nano messages of the merged (hci) request: several commands, each with its own request bytes, in one request and one answer.
 */
public interface HciProtos {

    /**
     * One command of the merged request: its id, protocol version, the time stamp of its last answer and its request bytes.
     */
    final class ReqItem extends MessageNano {

        /**
         * Shared zero-length array, created on first use and reused by every clear() of an
         * HCIRequest. It is volatile so double-checked locking publishes a fully built reference
         * to other threads.
         */
        private static volatile ReqItem[] _emptyArray;

        /**
         * The first null check skips the lock once the array exists. The second check, inside the
         * lock, stops two racing threads from each creating an array. Sharing one instance is
         * harmless because a zero-length array has no elements to change.
         */
        public static ReqItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ReqItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String cmd;
        public String pver;
        public String lastreqtime;
        /**
         * The request bytes of this command are sent as opaque field 4 and are not parsed here.
         */
        public byte[] data;

        public ReqItem() {
            // Starting from clear() means each field begins at its default value rather than null,
            // which the equals("") checks below rely on.
            clear();
        }

        public ReqItem clear() {
            cmd = "";
            pver = "";
            lastreqtime = "";
            data = WireFormatNano.EMPTY_BYTES;
            // The value -1 marks the cached serialized size as unknown, so the next size request
            // recomputes it instead of using a stale number.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A field equal to its default is not written, so a receiver cannot tell an empty cmd
            // from one that was never set.
            if (!cmd.equals("")) {
                output.writeString(1, cmd);
            }
            if (!pver.equals("")) {
                output.writeString(2, pver);
            }
            if (!lastreqtime.equals("")) {
                output.writeString(3, lastreqtime);
            }
            // Arrays.equals compares contents, so any zero-length array is skipped, not only the
            // shared EMPTY_BYTES instance.
            if (!java.util.Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(4, data);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Each condition here mirrors one in writeTo. If they differ, the length prefix that a
            // parent writes would not match the bytes that follow.
            int size = super.computeSerializedSize();
            if (!cmd.equals("")) {
                // The string size covers the tag, a length varint and the UTF-8 bytes. For
                // example, cmd "abc" as field 1 takes 1 + 1 + 3 = 5 bytes.
                size += CodedOutputByteBufferNano.computeStringSize(1, cmd);
            }
            if (!pver.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, pver);
            }
            if (!lastreqtime.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, lastreqtime);
            }
            if (!java.util.Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(4, data);
            }
            return size;
        }

        @Override
        public ReqItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is the field number shifted left by three bits, combined with the wire
                // type. 10, 18, 26 and 34 are fields 1 to 4, each with wire type 2
                // (length-delimited).
                int tag = input.readTag();
                switch (tag) {
                    // readTag gives 0 at the end of the input, which ends parsing normally.
                    case 0:
                        return this;
                    case 10: {
                        // If the field appears twice, the later value overwrites the earlier one.
                        cmd = input.readString();
                        break;
                    }
                    case 18: {
                        pver = input.readString();
                        break;
                    }
                    case 26: {
                        lastreqtime = input.readString();
                        break;
                    }
                    case 34: {
                        data = input.readBytes();
                        break;
                    }
                    default:
                        // An unrecognised field is skipped and not kept, so writing this message
                        // again leaves it out. When the call reports false, parsing stops and
                        // returns what has been read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses the whole array into a fresh message and throws
         * InvalidProtocolBufferNanoException if the bytes are malformed.
         */
        public static ReqItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ReqItem(), data);
        }

        /**
         * Reads from the stream's current position until the input ends or a stop tag is met.
         */
        public static ReqItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ReqItem().mergeFrom(input);
        }
    }

    /**
     * The client header, the protocol field and the commands.
     */
    final class HCIRequest extends MessageNano {

        private static volatile HCIRequest[] _emptyArray;

        /**
         * Same lazily created shared empty array as in ReqItem.
         */
        public static HCIRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HCIRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * A null value means no header is written. Parsing creates a header only when field 1 is
         * present.
         */
        public CommonProtos.CommonRequest base;
        public String protocol;
        /**
         * The commands in send order. Each non-null entry is written as its own field-3 record.
         */
        public ReqItem[] items;

        public HCIRequest() {
            clear();
        }

        public HCIRequest clear() {
            // The header is reset to null rather than to an empty instance, so a cleared request
            // writes no field 1.
            base = null;
            protocol = "";
            items = ReqItem.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (!protocol.equals("")) {
                output.writeString(2, protocol);
            }
            // A null array and null elements are both skipped, so the count of written records can
            // be smaller than items.length.
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    if (items[i] != null) {
                        output.writeMessage(3, items[i]);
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
            if (!protocol.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, protocol);
            }
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    if (items[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, items[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public HCIRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // If a header already exists, the incoming bytes merge into it instead of
                        // replacing it.
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        protocol = input.readString();
                        break;
                    }
                    case 26: {
                        // Counts how many field-3 records follow one after another, then rewinds
                        // the input, so the array grows once per run. For example, with 2 existing
                        // items and 3 consecutive records, arrayLength is 3 and newArray has
                        // length 5.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = items == null ? 0 : items.length;
                        ReqItem[] newArray = new ReqItem[i + arrayLength];
                        if (i != 0) {
                            // Earlier items are kept, so repeated merges append rather than
                            // replace.
                            System.arraycopy(items, 0, newArray, 0, i);
                        }
                        // After each item except the last, readTag consumes the next field-3 tag
                        // that getRepeatedFieldArrayLength counted. In the example, i runs 2 and 3
                        // here.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ReqItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last item, index 4 in the example, is read without consuming a tag,
                        // because the outer loop reads the tag that follows the run.
                        newArray[i] = new ReqItem();
                        input.readMessage(newArray[i]);
                        items = newArray;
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

        public static HCIRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HCIRequest(), data);
        }

        public static HCIRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HCIRequest().mergeFrom(input);
        }
    }

    /**
     * The answer bytes of one command.
     */
    final class RespItem extends MessageNano {

        private static volatile RespItem[] _emptyArray;

        public static RespItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RespItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The command this answer belongs to is written as field 1.
         */
        public String cmd;
        /**
         * The answer bytes are opaque field 2. An empty array is not written.
         */
        public byte[] data;

        public RespItem() {
            clear();
        }

        public RespItem clear() {
            cmd = "";
            data = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!cmd.equals("")) {
                output.writeString(1, cmd);
            }
            if (!java.util.Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, data);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!cmd.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, cmd);
            }
            if (!java.util.Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, data);
            }
            return size;
        }

        @Override
        public RespItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 and tag 18 is field 2, both length-delimited.
                    case 10: {
                        cmd = input.readString();
                        break;
                    }
                    case 18: {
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

        public static RespItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RespItem(), data);
        }

        public static RespItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RespItem().mergeFrom(input);
        }
    }

    /**
     * The answers of the commands and the server's time stamp.
     */
    final class HCIResponse extends MessageNano {

        private static volatile HCIResponse[] _emptyArray;

        public static HCIResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new HCIResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * A null value means no header is written or received.
         */
        public CommonProtos.CommonResponse base;
        /**
         * A server timestamp string, omitted on the wire when empty.
         */
        public String timestamp;
        /**
         * The answers are written and parsed as repeated field 3, in the same way as
         * HCIRequest.items.
         */
        public RespItem[] items;

        public HCIResponse() {
            clear();
        }

        public HCIResponse clear() {
            base = null;
            timestamp = "";
            items = RespItem.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (!timestamp.equals("")) {
                output.writeString(2, timestamp);
            }
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    if (items[i] != null) {
                        output.writeMessage(3, items[i]);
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
            if (!timestamp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, timestamp);
            }
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    if (items[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, items[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public HCIResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // As in the request, a second header record merges into the existing
                        // header.
                        if (base == null) {
                            base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        timestamp = input.readString();
                        break;
                    }
                    case 26: {
                        // Same look-ahead count and append as in HCIRequest. A run of n records
                        // adds n entries after any existing ones.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = items == null ? 0 : items.length;
                        RespItem[] newArray = new RespItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(items, 0, newArray, 0, i);
                        }
                        // Every entry except the last consumes the following field-3 tag. The last
                        // one leaves the next tag to the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new RespItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new RespItem();
                        input.readMessage(newArray[i]);
                        items = newArray;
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

        public static HCIResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new HCIResponse(), data);
        }

        public static HCIResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new HCIResponse().mergeFrom(input);
        }
    }
}
