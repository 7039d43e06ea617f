/*
 * Serializes and parses the nano protobuf messages of an app-update exchange. A
 * GetAppUpInfoRequest wraps a CommonRequest and a list of InstalledAppInfo. A GetAppUpInfoResponse
 * wraps a CommonResponse, three display integers, ShowPeriod windows, CtgInfo and RcmdCtgInfo
 * categories that each hold AppInfo lists, and a timestamp string. Encoding walks this tree twice:
 * computeSerializedSize caches every child's size, then writeTo writes each child after that
 * cached size. Parsing walks the tree through mergeFrom, which reads tags until 0, appends runs of
 * repeated entries to existing arrays and merges a repeated header into the one already present.
 * Shared zero-length arrays from emptyArray() keep repeated fields non-null after clear().
 */
package com.iflytek.inputmethod.blc.pb.appupd.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Nano messages of the getappupinfo operation: the installed apps go up, app updates and recommended apps come back with when to show them.
 */
public interface GetAppUpInfoProtos {

    /**
     * An installed app: package and version code.
     */
    final class InstalledAppInfo extends MessageNano {

        /**
         * A zero-length array has no slots to change, so one instance serves every caller. The
         * field is volatile, so a thread that sees it non-null also sees it fully built.
         */
        private static volatile InstalledAppInfo[] _emptyArray;

        public static InstalledAppInfo[] emptyArray() {
            // Double-checked creation: the lock is taken only while the array is still null, and
            // the inner test keeps two racing threads from each creating one.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InstalledAppInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Must stay non-null, because writeTo calls equals on it. An empty package name is not
         * sent.
         */
        public String packagename;
        public String version;

        public InstalledAppInfo() {
            clear();
        }

        /**
         * Empties both strings. Setting cachedSize to -1 makes the next getCachedSize recompute
         * rather than reuse a length from before the reset.
         */
        public InstalledAppInfo clear() {
            packagename = "";
            version = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes field 1, then field 2, leaving out empty strings. Example: packagename "abc" with
         * an empty version produces 5 bytes: tag 10, length 3 and the three characters.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!packagename.equals("")) {
                output.writeString(1, packagename);
            }
            if (!version.equals("")) {
                output.writeString(2, version);
            }
            super.writeTo(output);
        }

        /**
         * Must test the same conditions as writeTo. The parent request writes this result before
         * each entry, so a mismatch misaligns every field that follows.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!packagename.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, packagename);
            }
            if (!version.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, version);
            }
            return size;
        }

        /**
         * Each occurrence overwrites the string, so the last value for a field wins.
         */
        @Override
        public InstalledAppInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        packagename = input.readString();
                        break;
                    }
                    case 18: {
                        version = input.readString();
                        break;
                    }
                    // A false result from the skip, as for an end-group tag, ends this message
                    // early instead of throwing.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Fills a fresh message from the whole array. Malformed bytes raise
         * InvalidProtocolBufferNanoException.
         */
        public static InstalledAppInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new InstalledAppInfo(), data);
        }

        public static InstalledAppInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new InstalledAppInfo().mergeFrom(input);
        }
    }

    /**
     * The client header and the installed apps.
     */
    final class GetAppUpInfoRequest extends MessageNano {

        private static volatile GetAppUpInfoRequest[] _emptyArray;

        public static GetAppUpInfoRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetAppUpInfoRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null means no header, and the request then carries only its app list.
         */
        public CommonProtos.CommonRequest base;
        /**
         * Starts as the shared empty array. Null elements are tolerated and skipped on output.
         */
        public InstalledAppInfo[] apps;

        public GetAppUpInfoRequest() {
            clear();
        }

        public GetAppUpInfoRequest clear() {
            base = null;
            apps = InstalledAppInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // Writes one field-2 entry per non-null app, each after its cached size. An empty or
            // null array writes nothing.
            if (apps != null && apps.length > 0) {
                for (int i = 0; i < apps.length; i++) {
                    if (apps[i] != null) {
                        output.writeMessage(2, apps[i]);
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
            // Mirrors the write loop: each app costs one tag byte, a varint length and the nested
            // size. Two apps of 7 bytes each add 2 × (1 + 1 + 7) = 18.
            if (apps != null && apps.length > 0) {
                for (int i = 0; i < apps.length; i++) {
                    if (apps[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, apps[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public GetAppUpInfoRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    // Tag 18 opens a run of consecutive field-2 entries. The run is counted ahead,
                    // and the reader is rewound afterwards. The array grows once by that count,
                    // and new entries go after any already held, so two separate runs in one input
                    // both end up in the list.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = apps == null ? 0 : apps.length;
                        InstalledAppInfo[] newArray = new InstalledAppInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(apps, 0, newArray, 0, i);
                        }
                        // Each entry before the last is followed by a tag read, known to be 18
                        // from the count. The tag after the last entry is left for the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new InstalledAppInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new InstalledAppInfo();
                        input.readMessage(newArray[i]);
                        // Assigned only after the run is fully read, so an exception midway leaves
                        // apps as it was.
                        apps = newArray;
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

        public static GetAppUpInfoRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetAppUpInfoRequest(), data);
        }

        public static GetAppUpInfoRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetAppUpInfoRequest().mergeFrom(input);
        }
    }

    /**
     * An app offered: package, version code, name and link.
     */
    final class AppInfo extends MessageNano {

        private static volatile AppInfo[] _emptyArray;

        public static AppInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AppInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * All four fields are strings, versionCode included, and empty ones are not sent.
         */
        public String pkgName;
        public String versionCode;
        public String appName;
        public String downloadUrl;

        public AppInfo() {
            clear();
        }

        /**
         * Resets to four empty strings. Because the constructor runs this, no field is null unless
         * a caller assigns null.
         */
        public AppInfo clear() {
            pkgName = "";
            versionCode = "";
            appName = "";
            downloadUrl = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in number order, 1 to 4. Because empty strings are skipped, an app with
         * only a package name encodes as a single field.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!pkgName.equals("")) {
                output.writeString(1, pkgName);
            }
            if (!versionCode.equals("")) {
                output.writeString(2, versionCode);
            }
            if (!appName.equals("")) {
                output.writeString(3, appName);
            }
            if (!downloadUrl.equals("")) {
                output.writeString(4, downloadUrl);
            }
            super.writeTo(output);
        }

        /**
         * Example: a pkgName of 8 bytes and an appName of 4 bytes, with the others empty, give (1
         * + 1 + 8) + (1 + 1 + 4) = 16.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!pkgName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, pkgName);
            }
            if (!versionCode.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, versionCode);
            }
            if (!appName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, appName);
            }
            if (!downloadUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, downloadUrl);
            }
            return size;
        }

        /**
         * Tags 10, 18, 26 and 34 are fields 1 to 4 with the length-delimited wire type, and each
         * read replaces the string.
         */
        @Override
        public AppInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        versionCode = input.readString();
                        break;
                    }
                    case 26: {
                        appName = input.readString();
                        break;
                    }
                    case 34: {
                        downloadUrl = input.readString();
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

        public static AppInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AppInfo(), data);
        }

        public static AppInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AppInfo().mergeFrom(input);
        }
    }

    /**
     * A category of app updates.
     */
    final class CtgInfo extends MessageNano {

        private static volatile CtgInfo[] _emptyArray;

        public static CtgInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CtgInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Zero is the default and is not written, so id 0 and a missing id decode alike.
         */
        public int ctgId;
        public String ctgName;
        public String logoUrl;
        public String title;
        public String desc;
        public String btnText;
        /**
         * Non-null after clear(), and null elements are skipped on output.
         */
        public AppInfo[] apps;

        public CtgInfo() {
            clear();
        }

        public CtgInfo clear() {
            ctgId = 0;
            ctgName = "";
            logoUrl = "";
            title = "";
            desc = "";
            btnText = "";
            apps = AppInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Writes field 1 as a varint, fields 2 to 6 as strings and field 7 once per app, in that
         * order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (ctgId != 0) {
                // A small positive id such as 5 takes one byte after the tag. A negative id is
                // sign-extended to a ten-byte varint.
                output.writeInt32(1, ctgId);
            }
            if (!ctgName.equals("")) {
                output.writeString(2, ctgName);
            }
            if (!logoUrl.equals("")) {
                output.writeString(3, logoUrl);
            }
            if (!title.equals("")) {
                output.writeString(4, title);
            }
            if (!desc.equals("")) {
                output.writeString(5, desc);
            }
            if (!btnText.equals("")) {
                output.writeString(6, btnText);
            }
            if (apps != null && apps.length > 0) {
                for (int i = 0; i < apps.length; i++) {
                    if (apps[i] != null) {
                        output.writeMessage(7, apps[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Uses the same conditions and field numbers as writeTo. Example: ctgId 5, a 3-byte
         * ctgName and one 9-byte app give (1 + 1) + (1 + 1 + 3) + (1 + 1 + 9) = 17.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (ctgId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, ctgId);
            }
            if (!ctgName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, ctgName);
            }
            if (!logoUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, logoUrl);
            }
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, title);
            }
            if (!desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, desc);
            }
            if (!btnText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, btnText);
            }
            if (apps != null && apps.length > 0) {
                for (int i = 0; i < apps.length; i++) {
                    if (apps[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(7, apps[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public CtgInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 with the varint wire type (1 << 3 | 0), and the last
                    // occurrence wins.
                    case 8: {
                        ctgId = input.readInt32();
                        break;
                    }
                    case 18: {
                        ctgName = input.readString();
                        break;
                    }
                    case 26: {
                        logoUrl = input.readString();
                        break;
                    }
                    case 34: {
                        title = input.readString();
                        break;
                    }
                    case 42: {
                        desc = input.readString();
                        break;
                    }
                    case 50: {
                        btnText = input.readString();
                        break;
                    }
                    // Tag 58 is field 7, length-delimited (7 << 3 | 2), and starts a run of apps.
                    // With no apps held and a run of 2, the new array has 2 slots. Slot 0 is read
                    // and followed by a tag read, and slot 1 is read last.
                    case 58: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i = apps == null ? 0 : apps.length;
                        AppInfo[] newArray = new AppInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(apps, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AppInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new AppInfo();
                        input.readMessage(newArray[i]);
                        // Swapped in only once the run is complete, so a failed read keeps the
                        // earlier list.
                        apps = newArray;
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

        public static CtgInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CtgInfo(), data);
        }

        public static CtgInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CtgInfo().mergeFrom(input);
        }
    }

    /**
     * A category of recommended apps; with a slot id the apps come from the ad server.
     */
    final class RcmdCtgInfo extends MessageNano {

        private static volatile RcmdCtgInfo[] _emptyArray;

        public static RcmdCtgInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RcmdCtgInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Zero is not written, so 0 and an absent id decode alike.
         */
        public int ctgId;
        public String ctgName;
        /**
         * Empty means no slot id is sent.
         */
        public String slotId;
        public AppInfo[] apps;

        public RcmdCtgInfo() {
            clear();
        }

        public RcmdCtgInfo clear() {
            ctgId = 0;
            ctgName = "";
            slotId = "";
            apps = AppInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (ctgId != 0) {
                output.writeInt32(1, ctgId);
            }
            if (!ctgName.equals("")) {
                output.writeString(2, ctgName);
            }
            // Here the slot id is field 3, while field 3 of CtgInfo carries a different string.
            // Field numbers belong to each class and cannot be copied across.
            if (!slotId.equals("")) {
                output.writeString(3, slotId);
            }
            // Apps go out as field 4 here (tag 34), not as field 7 as in CtgInfo.
            if (apps != null && apps.length > 0) {
                for (int i = 0; i < apps.length; i++) {
                    if (apps[i] != null) {
                        output.writeMessage(4, apps[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (ctgId != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, ctgId);
            }
            if (!ctgName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, ctgName);
            }
            if (!slotId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, slotId);
            }
            if (apps != null && apps.length > 0) {
                for (int i = 0; i < apps.length; i++) {
                    if (apps[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, apps[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public RcmdCtgInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        ctgId = input.readInt32();
                        break;
                    }
                    case 18: {
                        ctgName = input.readString();
                        break;
                    }
                    case 26: {
                        slotId = input.readString();
                        break;
                    }
                    // Tag 34 is field 4, length-delimited. The run of apps is counted, appended
                    // after any existing apps and assigned once fully read.
                    case 34: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = apps == null ? 0 : apps.length;
                        AppInfo[] newArray = new AppInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(apps, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new AppInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new AppInfo();
                        input.readMessage(newArray[i]);
                        apps = newArray;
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

        public static RcmdCtgInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RcmdCtgInfo(), data);
        }

        public static RcmdCtgInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new RcmdCtgInfo().mergeFrom(input);
        }
    }

    /**
     * A daily window (hours) for showing.
     */
    final class ShowPeriod extends MessageNano {

        private static volatile ShowPeriod[] _emptyArray;

        public static ShowPeriod[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ShowPeriod[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Both bounds are strings sent exactly as given. Nothing here parses or checks them, and
         * empty ones are left out.
         */
        public String startTime;
        public String endTime;

        public ShowPeriod() {
            clear();
        }

        /**
         * cachedSize -1 forces the next getCachedSize to recompute after the reset.
         */
        public ShowPeriod clear() {
            startTime = "";
            endTime = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!startTime.equals("")) {
                output.writeString(1, startTime);
            }
            if (!endTime.equals("")) {
                output.writeString(2, endTime);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!startTime.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, startTime);
            }
            if (!endTime.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, endTime);
            }
            return size;
        }

        /**
         * Tags 10 and 18 carry the two strings, and anything else is skipped.
         */
        @Override
        public ShowPeriod mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        startTime = input.readString();
                        break;
                    }
                    case 18: {
                        endTime = input.readString();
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

        public static ShowPeriod parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ShowPeriod(), data);
        }

        public static ShowPeriod parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ShowPeriod().mergeFrom(input);
        }
    }

    /**
     * The app updates and recommendations with how to show them.
     */
    final class GetAppUpInfoResponse extends MessageNano {

        private static volatile GetAppUpInfoResponse[] _emptyArray;

        public static GetAppUpInfoResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetAppUpInfoResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null unless parsed or set. When the header field repeats, later data is merged into this
         * header rather than replacing it.
         */
        public CommonProtos.CommonResponse base;
        /**
         * Each of the three display integers is written only when nonzero, so after decoding, 0
         * stands for unset.
         */
        public int showCase;
        public int showType;
        public int showTimes;
        /**
         * Repeated fields 5, 6 and 7 each start as their class's shared empty array, so after
         * clear() or parsing they can be looped over without a null check.
         */
        public ShowPeriod[] periods;
        public CtgInfo[] ctgs;
        public RcmdCtgInfo[] rcmdCtgs;
        /**
         * Field 8 holds a string, and empty means absent.
         */
        public String timestamp;

        public GetAppUpInfoResponse() {
            clear();
        }

        public GetAppUpInfoResponse clear() {
            base = null;
            showCase = 0;
            showType = 0;
            showTimes = 0;
            periods = ShowPeriod.emptyArray();
            ctgs = CtgInfo.emptyArray();
            rcmdCtgs = RcmdCtgInfo.emptyArray();
            timestamp = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Emits fields 1 to 8 in number order. Nested entries are written after sizes cached by
         * computeSerializedSize, so neither this message nor its children may change between that
         * pass and this one.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (showCase != 0) {
                output.writeInt32(2, showCase);
            }
            if (showType != 0) {
                output.writeInt32(3, showType);
            }
            if (showTimes != 0) {
                output.writeInt32(4, showTimes);
            }
            // A null or empty list writes nothing, and each non-null period becomes its own
            // field-5 entry.
            if (periods != null && periods.length > 0) {
                for (int i = 0; i < periods.length; i++) {
                    if (periods[i] != null) {
                        output.writeMessage(5, periods[i]);
                    }
                }
            }
            if (ctgs != null && ctgs.length > 0) {
                for (int i = 0; i < ctgs.length; i++) {
                    if (ctgs[i] != null) {
                        output.writeMessage(6, ctgs[i]);
                    }
                }
            }
            if (rcmdCtgs != null && rcmdCtgs.length > 0) {
                for (int i = 0; i < rcmdCtgs.length; i++) {
                    if (rcmdCtgs[i] != null) {
                        output.writeMessage(7, rcmdCtgs[i]);
                    }
                }
            }
            if (!timestamp.equals("")) {
                output.writeString(8, timestamp);
            }
            super.writeTo(output);
        }

        /**
         * Adds up exactly what writeTo emits. Example: showType 1, two 4-byte periods and a
         * 10-byte timestamp give (1 + 1) + 2 × (1 + 1 + 4) + (1 + 1 + 10) = 26.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (showCase != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, showCase);
            }
            if (showType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, showType);
            }
            if (showTimes != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, showTimes);
            }
            if (periods != null && periods.length > 0) {
                for (int i = 0; i < periods.length; i++) {
                    if (periods[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(5, periods[i]);
                    }
                }
            }
            if (ctgs != null && ctgs.length > 0) {
                for (int i = 0; i < ctgs.length; i++) {
                    if (ctgs[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(6, ctgs[i]);
                    }
                }
            }
            if (rcmdCtgs != null && rcmdCtgs.length > 0) {
                for (int i = 0; i < rcmdCtgs.length; i++) {
                    if (rcmdCtgs[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(7, rcmdCtgs[i]);
                    }
                }
            }
            if (!timestamp.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, timestamp);
            }
            return size;
        }

        /**
         * Reads tags until 0. Scalars and the timestamp are overwritten, the header is merged, and
         * each of the three lists grows at its end. Merging a second response into one therefore
         * appends its periods and categories rather than replacing them.
         */
        @Override
        public GetAppUpInfoResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    // Tags 16, 24 and 32 are fields 2, 3 and 4 as varints.
                    case 16: {
                        showCase = input.readInt32();
                        break;
                    }
                    case 24: {
                        showType = input.readInt32();
                        break;
                    }
                    case 32: {
                        showTimes = input.readInt32();
                        break;
                    }
                    // Tag 42 is field 5, length-delimited. A run of periods is counted, the array
                    // grows once by that count, and the new periods follow the old ones.
                    case 42: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                        int i = periods == null ? 0 : periods.length;
                        ShowPeriod[] newArray = new ShowPeriod[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(periods, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ShowPeriod();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ShowPeriod();
                        input.readMessage(newArray[i]);
                        periods = newArray;
                        break;
                    }
                    // Tag 50 is field 6, and categories get the same append-by-run handling. Each
                    // category is parsed along with its own nested app list.
                    case 50: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                        int i = ctgs == null ? 0 : ctgs.length;
                        CtgInfo[] newArray = new CtgInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(ctgs, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CtgInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new CtgInfo();
                        input.readMessage(newArray[i]);
                        ctgs = newArray;
                        break;
                    }
                    // Tag 58 here is field 7 of the response. Tags are per message, so it is
                    // unrelated to tag 58 inside CtgInfo.
                    case 58: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        int i = rcmdCtgs == null ? 0 : rcmdCtgs.length;
                        RcmdCtgInfo[] newArray = new RcmdCtgInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(rcmdCtgs, 0, newArray, 0, i);
                        }
                        // Only the last entry of the run is read without a trailing tag read, so
                        // the outer loop resumes at the tag after the run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new RcmdCtgInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new RcmdCtgInfo();
                        input.readMessage(newArray[i]);
                        rcmdCtgs = newArray;
                        break;
                    }
                    // Tag 66 is field 8, length-delimited, and is read as a string.
                    case 66: {
                        timestamp = input.readString();
                        break;
                    }
                    // Unknown fields are skipped and not kept, and a false result ends the parse.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Decodes a whole response body into a fresh message. Malformed bytes raise
         * InvalidProtocolBufferNanoException.
         */
        public static GetAppUpInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GetAppUpInfoResponse(), data);
        }

        public static GetAppUpInfoResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new GetAppUpInfoResponse().mergeFrom(input);
        }
    }
}
