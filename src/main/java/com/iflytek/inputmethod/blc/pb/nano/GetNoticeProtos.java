/*
 * Defines three protobuf nano messages for fetching notices: a request carrying a common header
 * and four strings, one notice record with 44 scalar and string fields, and a response carrying a
 * common header, a time stamp and a repeated list of notices. Each class follows the same pattern:
 * clear() resets every field to its default, writeTo and computeSerializedSize walk the fields in
 * ascending field-number order and skip any field still at its default, and mergeFrom reads tags
 * until the input ends or an end-group tag stops it. writeTo and computeSerializedSize must test
 * identical conditions, because a nested message's length prefix is taken from its computed size
 * before its bytes are written. The response builds its notice array from NoticeMsg instances and
 * starts from the shared empty array of NoticeMsg.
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
 * Nano messages of the getnotice operation: the notices for this client newer than the last ones it got.
 */
public interface GetNoticeProtos {

    /**
     * The client header, the time stamp of the last notices and the client's notice filters.
     */
    final class GetNoticeRequest extends MessageNano {

        /**
         * Shared zero-length array, created on first use; volatile so that a thread outside the
         * lock sees the fully built array once another thread has published it.
         */
        private static volatile GetNoticeRequest[] _emptyArray;

        /**
         * Double-checked locking on the library-wide lazy-init lock: the outer null test skips the
         * lock after the first call, and the inner test stops two racing threads from each
         * building an array. Every caller gets the same instance, which is safe to share only
         * because it has no slots to write into.
         */
        public static GetNoticeRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetNoticeRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Nested header written as field 1; null means the field is left off the wire entirely.
         */
        public CommonProtos.CommonRequest base;
        /**
         * Field 2; the empty string counts as absent and is not sent.
         */
        public String timestamp;
        public String noticeIds;
        public String packageName;
        public String ext;

        /**
         * Calling clear here guarantees that every String field starts non-null, which writeTo
         * relies on.
         */
        public GetNoticeRequest() {
            clear();
        }

        /**
         * Returns this so that a reset can be chained; afterwards the message encodes to zero
         * bytes.
         */
        public GetNoticeRequest clear() {
            base = null;
            timestamp = "";
            noticeIds = "";
            packageName = "";
            ext = "";
            // -1 marks the serialized size as not yet computed, so a stale size is not reused
            // after the reset.
            cachedSize = -1;
            return this;
        }

        /**
         * Writes only the fields that differ from their defaults, in field-number order 1 to 5,
         * then lets the base class append whatever it writes itself.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // The string fields must not be null: equals is called on them directly, so a caller
            // who assigns null gets a NullPointerException here and in computeSerializedSize.
            if (!timestamp.equals("")) {
                output.writeString(2, timestamp);
            }
            if (!noticeIds.equals("")) {
                output.writeString(3, noticeIds);
            }
            if (!packageName.equals("")) {
                output.writeString(4, packageName);
            }
            if (!ext.equals("")) {
                output.writeString(5, ext);
            }
            // The base class call comes last so that its output follows the declared fields.
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo test by test. If one method wrote a field that the other did not count,
         * an enclosing message would write a wrong length prefix and the reader would misparse
         * whatever follows.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                // Counts the tag byte, the varint length prefix and the encoded header body
                // together.
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (!timestamp.equals("")) {
                // Tag, length varint and UTF-8 bytes; for example, "123" costs 1 + 1 + 3 = 5
                // bytes.
                size += CodedOutputByteBufferNano.computeStringSize(2, timestamp);
            }
            if (!noticeIds.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, noticeIds);
            }
            if (!packageName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, packageName);
            }
            if (!ext.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, ext);
            }
            return size;
        }

        /**
         * Merges into the current values instead of resetting: a scalar or string field that
         * appears again on the wire overwrites the earlier value, and a header that appears again
         * is merged into the existing object.
         */
        @Override
        public GetNoticeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is the field number shifted left by three, OR'd with the wire type; for
                // example, field 2 as a length-delimited string gives 2 * 8 + 2 = 18.
                int tag = input.readTag();
                switch (tag) {
                    // readTag yields 0 once the input is exhausted, which is the normal way out of
                    // the loop.
                    case 0:
                        return this;
                    case 10: {
                        // An existing header object is reused, so its fields are merged with the
                        // incoming ones rather than discarded.
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        timestamp = input.readString();
                        break;
                    }
                    case 26: {
                        noticeIds = input.readString();
                        break;
                    }
                    case 34: {
                        packageName = input.readString();
                        break;
                    }
                    case 42: {
                        ext = input.readString();
                        break;
                    }
                    // Unknown fields are skipped so that data from a newer schema still parses;
                    // parseUnknownField returns false on an end-group tag, and that also ends this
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
         * Reads the whole byte array into a new request and throws
         * InvalidProtocolBufferNanoException when the bytes are not a valid encoding.
         */
        public static GetNoticeRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetNoticeRequest(), data);
        }

        /**
         * Reads from the current position of a stream that is already open, until its end or an
         * end-group tag.
         */
        public static GetNoticeRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetNoticeRequest().mergeFrom(input);
        }
    }

    /**
     * One notice with the fields of NotifyItem.
     */
    final class NoticeMsg extends MessageNano {

        /**
         * Same lazily built shared empty array as the request; GetNoticeResponse.clear uses it as
         * the starting value of its notice list.
         */
        private static volatile NoticeMsg[] _emptyArray;

        public static NoticeMsg[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NoticeMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field numbers follow the declaration order, from msgId as field 1 through
         * bundleVersionEnd as field 44. Int fields use varint wire type 0, and String fields use
         * length-delimited wire type 2.
         */
        public int msgId;
        public int typeId;
        public int showId;
        public int showIndex;
        public String title;
        public String content;
        public String prompt;
        public String picUrl;
        public String downUrl;
        public String openUrl;
        public String openUrl1;
        public int actionId;
        public int actionId1;
        public String actionString;
        public String action1String;
        public String adSlot;
        public int badge;
        public String clientCoord;
        public String clientId;
        /**
         * The three long fields are int64 (fields 20 to 22); zero is both their default and the
         * value that is never sent, so a receiver cannot tell an explicit zero from an absent
         * field.
         */
        public long startTime;
        public long endTime;
        public long expireTime;
        public String focus;
        public int installWay;
        public String keyAdAnimDownloadUrl;
        public int keyCode;
        public String md5;
        public int needUpdPluVer;
        public String packageName;
        public String pluginIconUrl;
        public int pluginVersion;
        public int showDelayTime;
        public int showStartHour;
        public int showStartMin;
        public int showEndHour;
        public int showEndMin;
        public int showNetType;
        public String showTimeRange;
        public int targetMsgId;
        public String wakeUpPkgName;
        public int minSdkLevel;
        public String bundleName;
        public int bundleVersionStart;
        public int bundleVersionEnd;

        /**
         * Runs clear so that the 20 String fields are non-null before any encoding.
         */
        public NoticeMsg() {
            clear();
        }

        /**
         * Restores the defaults that writeTo treats as absent: 0 for numbers and the empty string
         * for text.
         */
        public NoticeMsg clear() {
            msgId = 0;
            typeId = 0;
            showId = 0;
            showIndex = 0;
            title = "";
            content = "";
            prompt = "";
            picUrl = "";
            downUrl = "";
            openUrl = "";
            openUrl1 = "";
            actionId = 0;
            actionId1 = 0;
            actionString = "";
            action1String = "";
            adSlot = "";
            badge = 0;
            clientCoord = "";
            clientId = "";
            startTime = 0L;
            endTime = 0L;
            expireTime = 0L;
            focus = "";
            installWay = 0;
            keyAdAnimDownloadUrl = "";
            keyCode = 0;
            md5 = "";
            needUpdPluVer = 0;
            packageName = "";
            pluginIconUrl = "";
            pluginVersion = 0;
            showDelayTime = 0;
            showStartHour = 0;
            showStartMin = 0;
            showEndHour = 0;
            showEndMin = 0;
            showNetType = 0;
            showTimeRange = "";
            targetMsgId = 0;
            wakeUpPkgName = "";
            minSdkLevel = 0;
            bundleName = "";
            bundleVersionStart = 0;
            bundleVersionEnd = 0;
            // Invalidates any cached size, since the content just changed.
            cachedSize = -1;
            return this;
        }

        /**
         * Emits the fields in ascending field-number order and skips any that hold their default.
         * A decoder accepts fields in any order, but matching the order in computeSerializedSize
         * keeps the two methods easy to compare.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (msgId != 0) {
                // A negative int32 is sign-extended and costs ten bytes on the wire, while small
                // positive values take one byte.
                output.writeInt32(1, msgId);
            }
            if (typeId != 0) {
                output.writeInt32(2, typeId);
            }
            if (showId != 0) {
                output.writeInt32(3, showId);
            }
            if (showIndex != 0) {
                output.writeInt32(4, showIndex);
            }
            if (!title.equals("")) {
                output.writeString(5, title);
            }
            if (!content.equals("")) {
                output.writeString(6, content);
            }
            if (!prompt.equals("")) {
                output.writeString(7, prompt);
            }
            if (!picUrl.equals("")) {
                output.writeString(8, picUrl);
            }
            if (!downUrl.equals("")) {
                output.writeString(9, downUrl);
            }
            if (!openUrl.equals("")) {
                output.writeString(10, openUrl);
            }
            if (!openUrl1.equals("")) {
                output.writeString(11, openUrl1);
            }
            if (actionId != 0) {
                output.writeInt32(12, actionId);
            }
            if (actionId1 != 0) {
                output.writeInt32(13, actionId1);
            }
            if (!actionString.equals("")) {
                output.writeString(14, actionString);
            }
            if (!action1String.equals("")) {
                output.writeString(15, action1String);
            }
            if (!adSlot.equals("")) {
                // From field 16 onward the tag needs two varint bytes: 16 * 8 + 2 = 130 is above
                // 127.
                output.writeString(16, adSlot);
            }
            if (badge != 0) {
                output.writeInt32(17, badge);
            }
            if (!clientCoord.equals("")) {
                output.writeString(18, clientCoord);
            }
            if (!clientId.equals("")) {
                output.writeString(19, clientId);
            }
            if (startTime != 0L) {
                // int64 values are written as plain varints, so negative times cost ten bytes, the
                // same as a negative int32.
                output.writeInt64(20, startTime);
            }
            if (endTime != 0L) {
                output.writeInt64(21, endTime);
            }
            if (expireTime != 0L) {
                output.writeInt64(22, expireTime);
            }
            if (!focus.equals("")) {
                output.writeString(23, focus);
            }
            if (installWay != 0) {
                output.writeInt32(24, installWay);
            }
            if (!keyAdAnimDownloadUrl.equals("")) {
                output.writeString(25, keyAdAnimDownloadUrl);
            }
            if (keyCode != 0) {
                output.writeInt32(26, keyCode);
            }
            if (!md5.equals("")) {
                output.writeString(27, md5);
            }
            if (needUpdPluVer != 0) {
                output.writeInt32(28, needUpdPluVer);
            }
            if (!packageName.equals("")) {
                output.writeString(29, packageName);
            }
            if (!pluginIconUrl.equals("")) {
                output.writeString(30, pluginIconUrl);
            }
            if (pluginVersion != 0) {
                output.writeInt32(31, pluginVersion);
            }
            if (showDelayTime != 0) {
                output.writeInt32(32, showDelayTime);
            }
            if (showStartHour != 0) {
                output.writeInt32(33, showStartHour);
            }
            if (showStartMin != 0) {
                output.writeInt32(34, showStartMin);
            }
            if (showEndHour != 0) {
                output.writeInt32(35, showEndHour);
            }
            if (showEndMin != 0) {
                output.writeInt32(36, showEndMin);
            }
            if (showNetType != 0) {
                output.writeInt32(37, showNetType);
            }
            if (!showTimeRange.equals("")) {
                output.writeString(38, showTimeRange);
            }
            if (targetMsgId != 0) {
                output.writeInt32(39, targetMsgId);
            }
            if (!wakeUpPkgName.equals("")) {
                output.writeString(40, wakeUpPkgName);
            }
            if (minSdkLevel != 0) {
                output.writeInt32(41, minSdkLevel);
            }
            if (!bundleName.equals("")) {
                output.writeString(42, bundleName);
            }
            if (bundleVersionStart != 0) {
                output.writeInt32(43, bundleVersionStart);
            }
            if (bundleVersionEnd != 0) {
                output.writeInt32(44, bundleVersionEnd);
            }
            // The base class output is appended after the 44 declared fields.
            super.writeTo(output);
        }

        /**
         * Adds the size of each non-default field under the same tests as writeTo, in the same
         * order.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (msgId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, msgId);
            }
            if (typeId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, typeId);
            }
            if (showId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, showId);
            }
            if (showIndex != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, showIndex);
            }
            if (!title.equals("")) {
                // For example, a title of "Hi" adds 1 tag byte + 1 length byte + 2 UTF-8 bytes =
                // 4.
                size += CodedOutputByteBufferNano.computeStringSize(5, title);
            }
            if (!content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, content);
            }
            if (!prompt.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, prompt);
            }
            if (!picUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, picUrl);
            }
            if (!downUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, downUrl);
            }
            if (!openUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, openUrl);
            }
            if (!openUrl1.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, openUrl1);
            }
            if (actionId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(12, actionId);
            }
            if (actionId1 != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(13, actionId1);
            }
            if (!actionString.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, actionString);
            }
            if (!action1String.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15, action1String);
            }
            if (!adSlot.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(16, adSlot);
            }
            if (badge != 0) {
                // Field 17 needs a two-byte tag, so a badge of 1 adds 2 + 1 = 3 bytes.
                size += CodedOutputByteBufferNano.computeInt32Size(17, badge);
            }
            if (!clientCoord.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(18, clientCoord);
            }
            if (!clientId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(19, clientId);
            }
            if (startTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(20, startTime);
            }
            if (endTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(21, endTime);
            }
            if (expireTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(22, expireTime);
            }
            if (!focus.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(23, focus);
            }
            if (installWay != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(24, installWay);
            }
            if (!keyAdAnimDownloadUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(25, keyAdAnimDownloadUrl);
            }
            if (keyCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(26, keyCode);
            }
            if (!md5.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(27, md5);
            }
            if (needUpdPluVer != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(28, needUpdPluVer);
            }
            if (!packageName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(29, packageName);
            }
            if (!pluginIconUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(30, pluginIconUrl);
            }
            if (pluginVersion != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(31, pluginVersion);
            }
            if (showDelayTime != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(32, showDelayTime);
            }
            if (showStartHour != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(33, showStartHour);
            }
            if (showStartMin != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(34, showStartMin);
            }
            if (showEndHour != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(35, showEndHour);
            }
            if (showEndMin != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(36, showEndMin);
            }
            if (showNetType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(37, showNetType);
            }
            if (!showTimeRange.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(38, showTimeRange);
            }
            if (targetMsgId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(39, targetMsgId);
            }
            if (!wakeUpPkgName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(40, wakeUpPkgName);
            }
            if (minSdkLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(41, minSdkLevel);
            }
            if (!bundleName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(42, bundleName);
            }
            if (bundleVersionStart != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(43, bundleVersionStart);
            }
            if (bundleVersionEnd != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(44, bundleVersionEnd);
            }
            return size;
        }

        /**
         * Dispatches on the full tag value, so a known field number that arrives with an
         * unexpected wire type falls to the default branch and is skipped instead of being read as
         * the wrong type.
         */
        @Override
        public NoticeMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 is field 1 with wire type 0 (1 * 8 + 0).
                    case 8: {
                        msgId = input.readInt32();
                        break;
                    }
                    case 16: {
                        typeId = input.readInt32();
                        break;
                    }
                    case 24: {
                        showId = input.readInt32();
                        break;
                    }
                    case 32: {
                        showIndex = input.readInt32();
                        break;
                    }
                    case 42: {
                        title = input.readString();
                        break;
                    }
                    case 50: {
                        content = input.readString();
                        break;
                    }
                    case 58: {
                        prompt = input.readString();
                        break;
                    }
                    case 66: {
                        picUrl = input.readString();
                        break;
                    }
                    case 74: {
                        downUrl = input.readString();
                        break;
                    }
                    case 82: {
                        openUrl = input.readString();
                        break;
                    }
                    case 90: {
                        openUrl1 = input.readString();
                        break;
                    }
                    case 96: {
                        actionId = input.readInt32();
                        break;
                    }
                    case 104: {
                        actionId1 = input.readInt32();
                        break;
                    }
                    case 114: {
                        actionString = input.readString();
                        break;
                    }
                    case 122: {
                        action1String = input.readString();
                        break;
                    }
                    // 130 is field 16 with wire type 2 (16 * 8 + 2), the first two-byte tag in
                    // this message.
                    case 130: {
                        adSlot = input.readString();
                        break;
                    }
                    case 136: {
                        badge = input.readInt32();
                        break;
                    }
                    case 146: {
                        clientCoord = input.readString();
                        break;
                    }
                    case 154: {
                        clientId = input.readString();
                        break;
                    }
                    case 160: {
                        // 160 is field 20 with varint type (20 * 8).
                        startTime = input.readInt64();
                        break;
                    }
                    case 168: {
                        endTime = input.readInt64();
                        break;
                    }
                    case 176: {
                        expireTime = input.readInt64();
                        break;
                    }
                    case 186: {
                        focus = input.readString();
                        break;
                    }
                    case 192: {
                        installWay = input.readInt32();
                        break;
                    }
                    case 202: {
                        keyAdAnimDownloadUrl = input.readString();
                        break;
                    }
                    case 208: {
                        keyCode = input.readInt32();
                        break;
                    }
                    case 218: {
                        md5 = input.readString();
                        break;
                    }
                    case 224: {
                        needUpdPluVer = input.readInt32();
                        break;
                    }
                    case 234: {
                        packageName = input.readString();
                        break;
                    }
                    case 242: {
                        pluginIconUrl = input.readString();
                        break;
                    }
                    case 248: {
                        pluginVersion = input.readInt32();
                        break;
                    }
                    case 256: {
                        showDelayTime = input.readInt32();
                        break;
                    }
                    case 264: {
                        showStartHour = input.readInt32();
                        break;
                    }
                    case 272: {
                        showStartMin = input.readInt32();
                        break;
                    }
                    case 280: {
                        showEndHour = input.readInt32();
                        break;
                    }
                    case 288: {
                        showEndMin = input.readInt32();
                        break;
                    }
                    case 296: {
                        showNetType = input.readInt32();
                        break;
                    }
                    case 306: {
                        showTimeRange = input.readString();
                        break;
                    }
                    case 312: {
                        targetMsgId = input.readInt32();
                        break;
                    }
                    case 322: {
                        wakeUpPkgName = input.readString();
                        break;
                    }
                    case 328: {
                        minSdkLevel = input.readInt32();
                        break;
                    }
                    case 338: {
                        bundleName = input.readString();
                        break;
                    }
                    case 344: {
                        bundleVersionStart = input.readInt32();
                        break;
                    }
                    // 352 is field 44 with varint type (44 * 8), the highest tag this message
                    // recognizes.
                    case 352: {
                        bundleVersionEnd = input.readInt32();
                        break;
                    }
                    // Any other tag, including fields beyond 44, is skipped; an end-group tag
                    // makes parseUnknownField return false, and that ends this message.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Throws InvalidProtocolBufferNanoException when the bytes do not form a valid message.
         */
        public static NoticeMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new NoticeMsg(), data);
        }

        /**
         * Leaves the stream positioned after the last field it consumed.
         */
        public static NoticeMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new NoticeMsg().mergeFrom(input);
        }
    }

    /**
     * The notices and the server's time stamp.
     */
    final class GetNoticeResponse extends MessageNano {

        /**
         * Same shared zero-length array pattern as the other two messages.
         */
        private static volatile GetNoticeResponse[] _emptyArray;

        public static GetNoticeResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetNoticeResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1; left null when the server did not send a header.
         */
        public CommonProtos.CommonResponse base;
        public String timestamp;
        /**
         * Repeated field 3: each element travels as its own length-delimited entry with tag 26.
         * clear sets it to the shared empty array, so it is non-null unless a caller assigns null.
         */
        public NoticeMsg[] notices;

        public GetNoticeResponse() {
            clear();
        }

        /**
         * Pointing at the shared empty array avoids creating a new array for every cleared
         * response.
         */
        public GetNoticeResponse clear() {
            base = null;
            timestamp = "";
            notices = NoticeMsg.emptyArray();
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
            // The null test tolerates a caller-assigned null array, and the per-element test drops
            // null slots; computeSerializedSize applies the same two tests so that the sizes
            // match.
            if (notices != null && notices.length > 0) {
                for (int i = 0; i < notices.length; i++) {
                    if (notices[i] != null) {
                        // Each notice gets its own tag and length prefix; the notices are not
                        // packed into one block.
                        output.writeMessage(3, notices[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Counts the header, the time stamp and one tagged, length-prefixed entry per non-null
         * notice.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (!timestamp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, timestamp);
            }
            if (notices != null && notices.length > 0) {
                for (int i = 0; i < notices.length; i++) {
                    if (notices[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, notices[i]);
                    }
                }
            }
            return size;
        }

        /**
         * Merges into the existing state; notices that arrive are appended to the current array
         * and do not replace it.
         */
        @Override
        public GetNoticeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // The header object is reused, as in the request.
                    case 10: {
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
                    // Tag 26 is field 3 with wire type 2 (3 * 8 + 2).
                    case 26: {
                        // Counts how many tag-26 entries follow back to back, starting with the
                        // one just read, without consuming them; the array is then grown once for
                        // the whole run instead of once per element.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        // i starts at the existing length so that earlier notices keep their slots
                        // and the new ones go after them.
                        int i = notices == null ? 0 : notices.length;
                        // For example, with 2 notices already held and 3 consecutive entries on
                        // the wire, the new array has 5 slots and indexes 2 to 4 receive the new
                        // notices.
                        NoticeMsg[] newArray = new NoticeMsg[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(notices, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by a readTag call that
                        // consumes the next tag-26 header, so the next readMessage starts at its
                        // length prefix. In the example above, the loop fills indexes 2 and 3.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new NoticeMsg();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last element is read without consuming a tag afterwards, so the
                        // outer loop's readTag sees whatever field follows the run.
                        newArray[i] = new NoticeMsg();
                        input.readMessage(newArray[i]);
                        // Replaces the field only after every element has been read.
                        notices = newArray;
                        break;
                    }
                    default:
                        // Unknown fields are skipped, and an end-group tag ends parsing, as in the
                        // other two messages.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Builds a fresh response from a complete byte array; malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static GetNoticeResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetNoticeResponse(), data);
        }

        /**
         * Builds a fresh response from an open stream, reading until the stream ends or an
         * end-group tag appears.
         */
        public static GetNoticeResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetNoticeResponse().mergeFrom(input);
        }
    }
}
