/*
 * Defines three nano protobuf messages for fetching ads. The client fills in and serializes
 * AdRequest, and AdResponse is parsed from the server's bytes, holding its header plus a repeated
 * list of AdItem. All three classes follow one pattern. clear() resets every field to its protobuf
 * default. writeTo and computeSerializedSize handle only non-default fields in field-number order,
 * and the two must agree exactly. mergeFrom reads tags until end of input and dispatches on the
 * wire tag, which is the field number shifted left by three bits, combined with the wire type. The
 * static parseFrom helpers build a fresh instance and merge into it. emptyArray hands out one
 * shared zero-length array per class.
 */
package com.iflytek.inputmethod.blc.pb.ad.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;

import java.io.IOException;

/**
 * Nano messages of the getad operation of the ad server: the ads of an ad position for the
 * client's device and the app it types in.
 */
public interface GetAdProtos {

    /**
     * The client header, the ad position (act id), the device facts and the typing context.
     */
    final class AdRequest extends MessageNano {

        /**
         * Lazily created shared zero-length array. It is volatile so that a thread seeing it
         * non-null outside the lock also sees the finished array.
         */
        private static volatile AdRequest[] _emptyArray;

        /**
         * Double-checked creation. The outer null test skips the library's global lock once the
         * array exists. The inner test stops two threads that both saw null from each creating an
         * array.
         */
        public static AdRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AdRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonRequest base;
        public String actId;
        public String osRelease;
        public String ruleId;
        public String style;
        public String newInstall;
        public String webViewUa;
        public String densityDpi;
        public String operator;
        public String packageInfo;
        public String business;
        public int dataType;

        /**
         * The constructor runs clear, so every String starts as "" and never null. writeTo calls
         * equals on each one, so none of them may be set to null before writing.
         */
        public AdRequest() {
            clear();
        }

        public AdRequest clear() {
            base = null;
            actId = "";
            osRelease = "";
            ruleId = "";
            style = "";
            newInstall = "";
            webViewUa = "";
            densityDpi = "";
            operator = "";
            packageInfo = "";
            business = "";
            dataType = 0;
            // A cachedSize of -1 marks the serialized size as unknown, so MessageNano recomputes
            // it instead of reusing a size from before the reset. It returns this so that a reset
            // can be chained.
            cachedSize = -1;
            return this;
        }

        /**
         * Fields are written in ascending field number, and defaults (null base, empty text, zero)
         * are skipped. A reader that finds a field absent keeps its own clear() default, so the
         * values come back equal either way.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (base != null) {
                // writeMessage prefixes the header with its length, which it takes from the
                // header's own serialized size before writing its fields.
                output.writeMessage(1, base);
            }
            if (!actId.equals("")) {
                output.writeString(2, actId);
            }
            if (!osRelease.equals("")) {
                output.writeString(3, osRelease);
            }
            if (!ruleId.equals("")) {
                output.writeString(4, ruleId);
            }
            if (!style.equals("")) {
                output.writeString(5, style);
            }
            if (!newInstall.equals("")) {
                output.writeString(6, newInstall);
            }
            if (!webViewUa.equals("")) {
                output.writeString(7, webViewUa);
            }
            if (!densityDpi.equals("")) {
                output.writeString(8, densityDpi);
            }
            if (!operator.equals("")) {
                output.writeString(9, operator);
            }
            if (!packageInfo.equals("")) {
                output.writeString(10, packageInfo);
            }
            if (!business.equals("")) {
                output.writeString(11, business);
            }
            // A zero dataType is not sent at all. writeInt32 writes a negative value as a ten-byte
            // sign-extended varint, so -1 costs one tag byte plus ten.
            if (dataType != 0) {
                output.writeInt32(12, dataType);
            }
            super.writeTo(output);
        }

        /**
         * This mirrors writeTo condition by condition. If one side counted a field the other
         * skipped, the length prefix of an enclosing message would not match the bytes written.
         * Worked example: an actId of "ab" at field 2 costs one tag byte, one length byte and two
         * data bytes, which is 4 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (!actId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, actId);
            }
            if (!osRelease.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, osRelease);
            }
            if (!ruleId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, ruleId);
            }
            if (!style.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, style);
            }
            if (!newInstall.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, newInstall);
            }
            if (!webViewUa.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, webViewUa);
            }
            if (!densityDpi.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, densityDpi);
            }
            if (!operator.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, operator);
            }
            if (!packageInfo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, packageInfo);
            }
            if (!business.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, business);
            }
            if (dataType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(12, dataType);
            }
            return size;
        }

        @Override
        public AdRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads one tag per pass. Each case stores a field and goes round again, until the end
            // of the input or an end-group tag returns.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag gives 0 once the input is used up, which ends the message normally.
                    case 0:
                        return this;
                    // Tag 10 is field 1 shifted left three bits with wire type 2
                    // (length-delimited). An existing header is merged into rather than replaced,
                    // so two field-1 records combine into one header.
                    case 10: {
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    // Tag 18 is field 2 with wire type 2. For every string field a later record
                    // overwrites an earlier one.
                    case 18: {
                        actId = input.readString();
                        break;
                    }
                    case 26: {
                        osRelease = input.readString();
                        break;
                    }
                    case 34: {
                        ruleId = input.readString();
                        break;
                    }
                    case 42: {
                        style = input.readString();
                        break;
                    }
                    case 50: {
                        newInstall = input.readString();
                        break;
                    }
                    case 58: {
                        webViewUa = input.readString();
                        break;
                    }
                    case 66: {
                        densityDpi = input.readString();
                        break;
                    }
                    case 74: {
                        operator = input.readString();
                        break;
                    }
                    case 82: {
                        packageInfo = input.readString();
                        break;
                    }
                    case 90: {
                        business = input.readString();
                        break;
                    }
                    // Tag 96 is field 12 shifted left three (12 × 8), with wire type 0, so it is
                    // read as a varint rather than a length-delimited value.
                    case 96: {
                        dataType = input.readInt32();
                        break;
                    }
                    // An unrecognised tag has its bytes skipped and nothing of it is kept on this
                    // object. parseUnknownField returns false for an end-group tag, which ends
                    // this message.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Merges the whole array into a new instance. Malformed bytes throw
         * InvalidProtocolBufferNanoException rather than giving a half-filled request.
         */
        public static AdRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AdRequest(), data);
        }

        /**
         * Reads from the stream's current position until a zero or end-group tag, so the caller
         * controls where the message starts.
         */
        public static AdRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AdRequest().mergeFrom(input);
        }
    }

    /**
     * One ad: its click action, what it shows and its tracking URLs (semicolon-separated lists).
     */
    final class AdItem extends MessageNano {

        /**
         * Same lazily built shared empty array as in AdRequest. AdResponse.clear uses it as the
         * starting ads array.
         */
        private static volatile AdItem[] _emptyArray;

        public static AdItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AdItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field numbers run 1 to 33 in declaration order, as writeTo shows. The three non-text
         * fields are action and platformId (int32) and fullScreen (bool).
         */
        public int action;
        public String actionParam;
        public String adPosition;
        public String adSlot;
        public String adSource;
        public String adType;
        public String clickNoticeUrl;
        public String deepLink;
        public String downStartsUrls;
        public String downSuccUrls;
        public String downUrl;
        public String icon;
        public String ignoreNoticeUrl;
        public String ignoreUrl;
        public String infoDesc;
        public String installStartUrls;
        public String installSuccUrls;
        public String matHtml;
        public String matType;
        public String matUrl;
        public String matContents;
        public String noticeUrl;
        public String pkgName;
        public int platformId;
        public String sessionId;
        public String showTime;
        public String title;
        public String type;
        public String voiceAppId;
        public String voiceLibId;
        public String wakeFailUrls;
        public String wakeSuccUrls;
        public boolean fullScreen;

        public AdItem() {
            clear();
        }

        public AdItem clear() {
            action = 0;
            actionParam = "";
            adPosition = "";
            adSlot = "";
            adSource = "";
            adType = "";
            clickNoticeUrl = "";
            deepLink = "";
            downStartsUrls = "";
            downSuccUrls = "";
            downUrl = "";
            icon = "";
            ignoreNoticeUrl = "";
            ignoreUrl = "";
            infoDesc = "";
            installStartUrls = "";
            installSuccUrls = "";
            matHtml = "";
            matType = "";
            matUrl = "";
            matContents = "";
            noticeUrl = "";
            pkgName = "";
            platformId = 0;
            sessionId = "";
            showTime = "";
            title = "";
            type = "";
            voiceAppId = "";
            voiceLibId = "";
            wakeFailUrls = "";
            wakeSuccUrls = "";
            fullScreen = false;
            // Resets the cached size so that a reused item is measured again on its next write.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Zero is the default for action, so it is left off the wire and a reader gets 0 back
            // from its own clear().
            if (action != 0) {
                output.writeInt32(1, action);
            }
            if (!actionParam.equals("")) {
                output.writeString(2, actionParam);
            }
            if (!adPosition.equals("")) {
                output.writeString(3, adPosition);
            }
            if (!adSlot.equals("")) {
                output.writeString(4, adSlot);
            }
            if (!adSource.equals("")) {
                output.writeString(5, adSource);
            }
            if (!adType.equals("")) {
                output.writeString(6, adType);
            }
            if (!clickNoticeUrl.equals("")) {
                output.writeString(7, clickNoticeUrl);
            }
            if (!deepLink.equals("")) {
                output.writeString(8, deepLink);
            }
            if (!downStartsUrls.equals("")) {
                output.writeString(9, downStartsUrls);
            }
            if (!downSuccUrls.equals("")) {
                output.writeString(10, downSuccUrls);
            }
            if (!downUrl.equals("")) {
                output.writeString(11, downUrl);
            }
            if (!icon.equals("")) {
                output.writeString(12, icon);
            }
            if (!ignoreNoticeUrl.equals("")) {
                output.writeString(13, ignoreNoticeUrl);
            }
            if (!ignoreUrl.equals("")) {
                output.writeString(14, ignoreUrl);
            }
            if (!infoDesc.equals("")) {
                output.writeString(15, infoDesc);
            }
            // From field 16 on, a tag no longer fits one varint byte. Field 15 text has tag 122,
            // which is one byte, while field 16 has tag 130, above 127, which takes two. The size
            // method's computeStringSize accounts for this.
            if (!installStartUrls.equals("")) {
                output.writeString(16, installStartUrls);
            }
            if (!installSuccUrls.equals("")) {
                output.writeString(17, installSuccUrls);
            }
            if (!matHtml.equals("")) {
                output.writeString(18, matHtml);
            }
            if (!matType.equals("")) {
                output.writeString(19, matType);
            }
            if (!matUrl.equals("")) {
                output.writeString(20, matUrl);
            }
            if (!matContents.equals("")) {
                output.writeString(21, matContents);
            }
            if (!noticeUrl.equals("")) {
                output.writeString(22, noticeUrl);
            }
            if (!pkgName.equals("")) {
                output.writeString(23, pkgName);
            }
            // platformId is field 24 with wire type 0, written as a varint under tag 192, a tag
            // that needs two bytes.
            if (platformId != 0) {
                output.writeInt32(24, platformId);
            }
            if (!sessionId.equals("")) {
                output.writeString(25, sessionId);
            }
            if (!showTime.equals("")) {
                output.writeString(26, showTime);
            }
            if (!title.equals("")) {
                output.writeString(27, title);
            }
            if (!type.equals("")) {
                output.writeString(28, type);
            }
            if (!voiceAppId.equals("")) {
                output.writeString(29, voiceAppId);
            }
            if (!voiceLibId.equals("")) {
                output.writeString(30, voiceLibId);
            }
            if (!wakeFailUrls.equals("")) {
                output.writeString(31, wakeFailUrls);
            }
            if (!wakeSuccUrls.equals("")) {
                output.writeString(32, wakeSuccUrls);
            }
            // Only true is sent. Its cost is the two-byte tag 264 plus one value byte, so 3 bytes,
            // and false costs nothing.
            if (fullScreen) {
                output.writeBool(33, fullScreen);
            }
            super.writeTo(output);
        }

        /**
         * It must test exactly the same conditions as writeTo, in the same order, for the recorded
         * size to match what is written.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (action != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, action);
            }
            if (!actionParam.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, actionParam);
            }
            if (!adPosition.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, adPosition);
            }
            if (!adSlot.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, adSlot);
            }
            if (!adSource.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, adSource);
            }
            if (!adType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, adType);
            }
            if (!clickNoticeUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, clickNoticeUrl);
            }
            if (!deepLink.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, deepLink);
            }
            if (!downStartsUrls.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, downStartsUrls);
            }
            if (!downSuccUrls.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, downSuccUrls);
            }
            if (!downUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, downUrl);
            }
            if (!icon.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, icon);
            }
            if (!ignoreNoticeUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, ignoreNoticeUrl);
            }
            if (!ignoreUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, ignoreUrl);
            }
            if (!infoDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15, infoDesc);
            }
            if (!installStartUrls.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(16, installStartUrls);
            }
            if (!installSuccUrls.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(17, installSuccUrls);
            }
            if (!matHtml.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(18, matHtml);
            }
            if (!matType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(19, matType);
            }
            if (!matUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(20, matUrl);
            }
            if (!matContents.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(21, matContents);
            }
            if (!noticeUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(22, noticeUrl);
            }
            if (!pkgName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(23, pkgName);
            }
            if (platformId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(24, platformId);
            }
            if (!sessionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(25, sessionId);
            }
            if (!showTime.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(26, showTime);
            }
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(27, title);
            }
            if (!type.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(28, type);
            }
            if (!voiceAppId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(29, voiceAppId);
            }
            if (!voiceLibId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(30, voiceLibId);
            }
            if (!wakeFailUrls.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(31, wakeFailUrls);
            }
            if (!wakeSuccUrls.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(32, wakeSuccUrls);
            }
            if (fullScreen) {
                size += CodedOutputByteBufferNano.computeBoolSize(33, fullScreen);
            }
            return size;
        }

        @Override
        public AdItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 with wire type 0, the varint form of action.
                    case 8: {
                        action = input.readInt32();
                        break;
                    }
                    case 18: {
                        actionParam = input.readString();
                        break;
                    }
                    case 26: {
                        adPosition = input.readString();
                        break;
                    }
                    case 34: {
                        adSlot = input.readString();
                        break;
                    }
                    case 42: {
                        adSource = input.readString();
                        break;
                    }
                    case 50: {
                        adType = input.readString();
                        break;
                    }
                    case 58: {
                        clickNoticeUrl = input.readString();
                        break;
                    }
                    case 66: {
                        deepLink = input.readString();
                        break;
                    }
                    case 74: {
                        downStartsUrls = input.readString();
                        break;
                    }
                    case 82: {
                        downSuccUrls = input.readString();
                        break;
                    }
                    case 90: {
                        downUrl = input.readString();
                        break;
                    }
                    case 98: {
                        icon = input.readString();
                        break;
                    }
                    case 106: {
                        ignoreNoticeUrl = input.readString();
                        break;
                    }
                    case 114: {
                        ignoreUrl = input.readString();
                        break;
                    }
                    case 122: {
                        infoDesc = input.readString();
                        break;
                    }
                    // Tag 130 is field 16, the first field whose tag the reader gets as a two-byte
                    // varint.
                    case 130: {
                        installStartUrls = input.readString();
                        break;
                    }
                    case 138: {
                        installSuccUrls = input.readString();
                        break;
                    }
                    case 146: {
                        matHtml = input.readString();
                        break;
                    }
                    case 154: {
                        matType = input.readString();
                        break;
                    }
                    case 162: {
                        matUrl = input.readString();
                        break;
                    }
                    case 170: {
                        matContents = input.readString();
                        break;
                    }
                    case 178: {
                        noticeUrl = input.readString();
                        break;
                    }
                    case 186: {
                        pkgName = input.readString();
                        break;
                    }
                    // Tag 192 is field 24 with wire type 0, the varint platformId.
                    case 192: {
                        platformId = input.readInt32();
                        break;
                    }
                    case 202: {
                        sessionId = input.readString();
                        break;
                    }
                    case 210: {
                        showTime = input.readString();
                        break;
                    }
                    case 218: {
                        title = input.readString();
                        break;
                    }
                    case 226: {
                        type = input.readString();
                        break;
                    }
                    case 234: {
                        voiceAppId = input.readString();
                        break;
                    }
                    case 242: {
                        voiceLibId = input.readString();
                        break;
                    }
                    case 250: {
                        wakeFailUrls = input.readString();
                        break;
                    }
                    case 258: {
                        wakeSuccUrls = input.readString();
                        break;
                    }
                    // Tag 264 is field 33 shifted left three (33 × 8), with wire type 0. readBool
                    // treats any non-zero varint as true.
                    case 264: {
                        fullScreen = input.readBool();
                        break;
                    }
                    // Unknown fields are skipped and dropped, so an item parsed and written again
                    // loses them.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Builds one item from a complete byte array. Malformed data throws instead of returning a
         * partial item.
         */
        public static AdItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AdItem(), data);
        }

        public static AdItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AdItem().mergeFrom(input);
        }
    }

    /**
     * The answer's header and the ads, best first.
     */
    final class AdResponse extends MessageNano {

        private static volatile AdResponse[] _emptyArray;

        public static AdResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AdResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * header is null when the answer carried none. ads is never null after clear, because it
         * starts as the shared empty array.
         */
        public CommonProtos.CommonResponse base;
        public AdItem[] ads;

        public AdResponse() {
            clear();
        }

        public AdResponse clear() {
            base = null;
            // Using the shared zero-length array avoids an allocation per response. mergeFrom
            // never writes into it, because it always builds a new array.
            ads = AdItem.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // Each non-null item becomes its own field-2 record under tag 18, in array order. A
            // null entry is skipped, so a reader would get fewer items than the array length.
            if (ads != null && ads.length > 0) {
                for (int i = 0; i < ads.length; i++) {
                    if (ads[i] != null) {
                        output.writeMessage(2, ads[i]);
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
            // This applies the same null skip as writeTo, so that the counted size equals the
            // bytes written.
            if (ads != null && ads.length > 0) {
                for (int i = 0; i < ads.length; i++) {
                    if (ads[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, ads[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public AdResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 18: {
                        // getRepeatedFieldArrayLength counts how many field-2 records follow back
                        // to back, starting with the current one, and then returns the input to
                        // where it was. This lets the new array be sized once.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // Counting starts from the existing length, so new items are appended.
                        // Items from an earlier run of field 2, separated from this one by other
                        // fields, are kept.
                        int i = ads == null ? 0 : ads.length;
                        AdItem[] newArray = new AdItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(ads, 0, newArray, 0, i);
                        }
                        // All but the last counted item are read here. After each one, readTag
                        // steps over the next tag, which the count guarantees is 18. Worked
                        // example: with 2 items already held and 3 records in a row, newArray has
                        // length 5, indices 2 and 3 are read here, and index 4 is read below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AdItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last item is read without consuming a tag, so the outer loop's
                        // readTag sees whatever follows the run.
                        newArray[i] = new AdItem();
                        input.readMessage(newArray[i]);
                        ads = newArray;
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
         * Parses a complete server answer from bytes. Malformed input throws
         * InvalidProtocolBufferNanoException.
         */
        public static AdResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AdResponse(), data);
        }

        /**
         * Reads a response from a stream that the caller has already positioned at its first tag.
         */
        public static AdResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AdResponse().mergeFrom(input);
        }
    }
}
