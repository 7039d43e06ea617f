/*
 * Defines the protobuf nano messages for asking for plugins and receiving them. A PluginRequest
 * goes out, and a PluginResponse comes back holding PluginCategory entries, each of which holds
 * PluginResItem entries. Every message follows the same cycle: clear() sets defaults and resets
 * cachedSize, writeTo writes only non-default fields in field-number order, computeSerializedSize
 * adds up the same fields, and mergeFrom reads tags until the input ends. computeSerializedSize
 * must stay in step with writeTo, because the library writes a nested message's computed size as
 * its length prefix.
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
 * Nano messages of the plugin operation (getplugin): plugins offered by the server, by category.
 */
public interface PluginProtos {

    /**
     * Asks for plugins of a type.
     */
    final class PluginRequest extends MessageNano {

        /**
         * Shared zero-length array, created lazily; volatile so that the double-checked lock in
         * emptyArray publishes it fully to other threads.
         */
        private static volatile PluginRequest[] _emptyArray;

        /**
         * Returns one shared empty array: a zero-length array has no slots to change, so all
         * callers can hold the same instance. The second null check inside the lock stops two
         * threads that both saw null from each making an array.
         */
        public static PluginRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PluginRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Nested common request header; while null, field 1 is left out on write.
         */
        public CommonProtos.CommonRequest base;
        public String type;
        public String tag;
        public String resId;

        public PluginRequest() {
            // Runs clear() so no string field starts as null, since writeTo and
            // computeSerializedSize call equals on each of them.
            clear();
        }

        /**
         * Resets every field to its default and sets cachedSize to -1, so the next size query
         * recomputes instead of reusing a stale value; returns this for chaining.
         */
        public PluginRequest clear() {
            base = null;
            type = "";
            tag = "";
            resId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Fields go out in ascending field-number order. A field equal to its default (null,
            // empty string) is skipped, and a reader that does not find it keeps the same default.
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (!type.equals("")) {
                output.writeString(2, type);
            }
            // this.tag is the string field for field 3; in mergeFrom a local variable named tag
            // hides it.
            if (!this.tag.equals("")) {
                output.writeString(3, this.tag);
            }
            if (!resId.equals("")) {
                output.writeString(4, resId);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Every condition here must match the one in writeTo, or the length written in front
            // of this message inside another would not match its bytes. Example: with only type
            // set to "ab", the result is 1 tag byte + 1 length byte + 2 = 4.
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (!type.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, type);
            }
            if (!this.tag.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.tag);
            }
            if (!resId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, resId);
            }
            return size;
        }

        @Override
        public PluginRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each tag is the field number shifted left 3 bits, ORed with the wire type. So 10
                // is field 1 with type 2 (length-delimited), and 18, 26 and 34 are fields 2 to 4.
                // A tag of 0 means the input has run out.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // An existing base is kept and merged into, so a second field-1 entry adds
                        // to the first instead of replacing it.
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        type = input.readString();
                        break;
                    }
                    case 26: {
                        // The prefix this. is required here, because the local int tag hides the
                        // string field.
                        this.tag = input.readString();
                        break;
                    }
                    case 34: {
                        resId = input.readString();
                        break;
                    }
                    default:
                        // Unknown fields are skipped and not stored, so writing this message again
                        // drops them. A false return, which comes from an end-group tag, ends this
                        // message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static PluginRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Parses a whole byte array into a new message; malformed data raises
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new PluginRequest(), data);
        }

        public static PluginRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            // Reads from the stream's current position until the stream ends or an end-group tag
            // is met.
            return new PluginRequest().mergeFrom(input);
        }
    }

    /**
     * One plugin the server offers.
     */
    final class PluginResItem extends MessageNano {

        /**
         * Lazily shared empty array, used by PluginCategory.clear as the default for res.
         */
        private static volatile PluginResItem[] _emptyArray;

        public static PluginResItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PluginResItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String resId;
        public String name;
        public String desc;
        public String basicDesc;
        public String updateDesc;
        /**
         * Stored as an int32 varint under field 6; a negative value is sign-extended to ten bytes
         * on the wire.
         */
        public int version;
        public String showVersion;
        public String packageName;
        public int pluginType;
        public int apiLevel;
        public String linkUrl;
        public String backupLinkUrl;
        public String previewLinkUrl;
        /**
         * A string field; inside computeSerializedSize a local int named size hides it, so it is
         * reached there as this.size.
         */
        public String size;
        public String upTime;
        public int index;
        public boolean autoInstall;
        public int attriType;
        /**
         * Start and end values are int64 fields 19 and 20; 0 is their default and is not written.
         */
        public long attriStartTime;
        public long attriEndTime;

        public PluginResItem() {
            clear();
        }

        /**
         * Sets all twenty fields back to their defaults, which are empty strings, 0, 0L and false,
         * so that writeTo finds each one unset.
         */
        public PluginResItem clear() {
            resId = "";
            name = "";
            desc = "";
            basicDesc = "";
            updateDesc = "";
            version = 0;
            showVersion = "";
            packageName = "";
            pluginType = 0;
            apiLevel = 0;
            linkUrl = "";
            backupLinkUrl = "";
            previewLinkUrl = "";
            size = "";
            upTime = "";
            index = 0;
            autoInstall = false;
            attriType = 0;
            attriStartTime = 0L;
            attriEndTime = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!resId.equals("")) {
                output.writeString(1, resId);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            if (!desc.equals("")) {
                output.writeString(3, desc);
            }
            if (!basicDesc.equals("")) {
                output.writeString(4, basicDesc);
            }
            if (!updateDesc.equals("")) {
                output.writeString(5, updateDesc);
            }
            // Numeric fields are written only when nonzero, so a real value of 0 cannot be told
            // apart from an absent field.
            if (version != 0) {
                output.writeInt32(6, version);
            }
            if (!showVersion.equals("")) {
                output.writeString(7, showVersion);
            }
            if (!packageName.equals("")) {
                output.writeString(8, packageName);
            }
            if (pluginType != 0) {
                output.writeInt32(9, pluginType);
            }
            if (apiLevel != 0) {
                output.writeInt32(10, apiLevel);
            }
            if (!linkUrl.equals("")) {
                output.writeString(11, linkUrl);
            }
            if (!backupLinkUrl.equals("")) {
                output.writeString(12, backupLinkUrl);
            }
            if (!previewLinkUrl.equals("")) {
                output.writeString(13, previewLinkUrl);
            }
            if (!this.size.equals("")) {
                output.writeString(14, this.size);
            }
            if (!upTime.equals("")) {
                output.writeString(15, upTime);
            }
            if (index != 0) {
                output.writeInt32(16, index);
            }
            // Only true is written, as one value byte after the tag.
            if (autoInstall) {
                output.writeBool(17, autoInstall);
            }
            if (attriType != 0) {
                output.writeInt32(18, attriType);
            }
            if (attriStartTime != 0L) {
                output.writeInt64(19, attriStartTime);
            }
            if (attriEndTime != 0L) {
                output.writeInt64(20, attriEndTime);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // The local size is the running total; the string field of the same name appears below
            // only as this.size.
            int size = super.computeSerializedSize();
            if (!resId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, resId);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            if (!desc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, desc);
            }
            if (!basicDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, basicDesc);
            }
            if (!updateDesc.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, updateDesc);
            }
            if (version != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, version);
            }
            if (!showVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, showVersion);
            }
            if (!packageName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, packageName);
            }
            if (pluginType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, pluginType);
            }
            if (apiLevel != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(10, apiLevel);
            }
            if (!linkUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, linkUrl);
            }
            if (!backupLinkUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, backupLinkUrl);
            }
            if (!previewLinkUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, previewLinkUrl);
            }
            if (!this.size.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, this.size);
            }
            if (!upTime.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15, upTime);
            }
            if (index != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(16, index);
            }
            // computeBoolSize(17, true) is 3: field 17 needs a two-byte tag, because 17 << 3 = 136
            // is above 127, plus one value byte.
            if (autoInstall) {
                size += CodedOutputByteBufferNano.computeBoolSize(17, autoInstall);
            }
            if (attriType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(18, attriType);
            }
            if (attriStartTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(19, attriStartTime);
            }
            if (attriEndTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(20, attriEndTime);
            }
            return size;
        }

        @Override
        public PluginResItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // String fields use wire type 2 (tags 10, 18 ... 122), while int, long and bool
                // fields use type 0 (48 is 6 << 3, 128 is 16 << 3, up to 160 for field 20). A
                // known field sent with a different wire type matches no case and is skipped as
                // unknown.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        resId = input.readString();
                        break;
                    }
                    case 18: {
                        name = input.readString();
                        break;
                    }
                    case 26: {
                        desc = input.readString();
                        break;
                    }
                    case 34: {
                        basicDesc = input.readString();
                        break;
                    }
                    case 42: {
                        updateDesc = input.readString();
                        break;
                    }
                    case 48: {
                        version = input.readInt32();
                        break;
                    }
                    case 58: {
                        showVersion = input.readString();
                        break;
                    }
                    case 66: {
                        packageName = input.readString();
                        break;
                    }
                    case 72: {
                        pluginType = input.readInt32();
                        break;
                    }
                    case 80: {
                        apiLevel = input.readInt32();
                        break;
                    }
                    case 90: {
                        linkUrl = input.readString();
                        break;
                    }
                    case 98: {
                        backupLinkUrl = input.readString();
                        break;
                    }
                    case 106: {
                        previewLinkUrl = input.readString();
                        break;
                    }
                    case 114: {
                        this.size = input.readString();
                        break;
                    }
                    case 122: {
                        upTime = input.readString();
                        break;
                    }
                    case 128: {
                        index = input.readInt32();
                        break;
                    }
                    case 136: {
                        // readBool reads a varint and treats any nonzero value as true.
                        autoInstall = input.readBool();
                        break;
                    }
                    case 144: {
                        attriType = input.readInt32();
                        break;
                    }
                    case 152: {
                        // Reads a 64-bit varint into the long field; a later entry for the same
                        // field replaces an earlier one.
                        attriStartTime = input.readInt64();
                        break;
                    }
                    case 160: {
                        attriEndTime = input.readInt64();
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

        public static PluginResItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PluginResItem(), data);
        }

        public static PluginResItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PluginResItem().mergeFrom(input);
        }
    }

    /**
     * One category of plugins.
     */
    final class PluginCategory extends MessageNano {

        private static volatile PluginCategory[] _emptyArray;

        public static PluginCategory[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PluginCategory[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String catId;
        public String name;
        /**
         * Plugins in this category. clear() sets it to the shared empty array; writeTo and
         * computeSerializedSize also accept null and skip null elements.
         */
        public PluginResItem[] res;

        public PluginCategory() {
            clear();
        }

        public PluginCategory clear() {
            catId = "";
            name = "";
            res = PluginResItem.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!catId.equals("")) {
                output.writeString(1, catId);
            }
            if (!name.equals("")) {
                output.writeString(2, name);
            }
            // Each non-null element is written as its own field-3 entry. Null slots are skipped,
            // so a reader gets a shorter array with no gaps.
            if (res != null && res.length > 0) {
                for (int i = 0; i < res.length; i++) {
                    if (res[i] != null) {
                        output.writeMessage(3, res[i]);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!catId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, catId);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            if (res != null && res.length > 0) {
                for (int i = 0; i < res.length; i++) {
                    if (res[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, res[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public PluginCategory mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        catId = input.readString();
                        break;
                    }
                    case 18: {
                        name = input.readString();
                        break;
                    }
                    case 26: {
                        // Counts how many field-3 entries follow back to back, starting with the
                        // one just seen, then rewinds so the loop below can read them.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        // New items go after any already held, so merging twice adds to the list
                        // rather than replacing it.
                        int i = res == null ? 0 : res.length;
                        PluginResItem[] newArray = new PluginResItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(res, 0, newArray, 0, i);
                        }
                        // Every entry but the last is followed by readTag, which consumes the next
                        // field-3 tag. The tag after the last entry is left for the outer loop.
                        // Example: res holds 2 items and 3 entries arrive, so newArray has 5
                        // slots; slots 2 and 3 are read in the loop and slot 4 after it.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PluginResItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new PluginResItem();
                        input.readMessage(newArray[i]);
                        // res is replaced only after every entry has parsed, so if a read throws,
                        // res still refers to the old array.
                        res = newArray;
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

        public static PluginCategory parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PluginCategory(), data);
        }

        public static PluginCategory parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PluginCategory().mergeFrom(input);
        }
    }

    /**
     * The plugins the server gives, by category.
     */
    final class PluginResponse extends MessageNano {

        /**
         * Lazily shared empty array for PluginResponse, created under the library's common init
         * lock.
         */
        private static volatile PluginResponse[] _emptyArray;

        public static PluginResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PluginResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Nested common response header; mergeFrom creates it only when field 1 appears.
         */
        public CommonProtos.CommonResponse base;
        public String statUrl;
        /**
         * Written only when true, as field 3 with wire type 0 (tag 24).
         */
        public boolean isEnd;
        /**
         * Categories of plugins. mergeFrom appends to this array, so clear() must run before a
         * response object is reused for another parse.
         */
        public PluginCategory[] cat;

        public PluginResponse() {
            clear();
        }

        public PluginResponse clear() {
            base = null;
            statUrl = "";
            isEnd = false;
            cat = PluginCategory.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (!statUrl.equals("")) {
                output.writeString(2, statUrl);
            }
            if (isEnd) {
                output.writeBool(3, isEnd);
            }
            // One field-4 entry per non-null category; each entry carries its own length prefix,
            // taken from that category's computed size.
            if (cat != null && cat.length > 0) {
                for (int i = 0; i < cat.length; i++) {
                    if (cat[i] != null) {
                        output.writeMessage(4, cat[i]);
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
            if (!statUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, statUrl);
            }
            if (isEnd) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, isEnd);
            }
            // Adds a tag, a length and the body size for each non-null category, matching the loop
            // in writeTo.
            if (cat != null && cat.length > 0) {
                for (int i = 0; i < cat.length; i++) {
                    if (cat[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, cat[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public PluginResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Merges into an existing header instead of replacing it, as PluginRequest
                        // does with its base.
                        if (base == null) {
                            base = new CommonProtos.CommonResponse();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        statUrl = input.readString();
                        break;
                    }
                    // 24 is field 3 with wire type 0, a varint bool.
                    case 24: {
                        isEnd = input.readBool();
                        break;
                    }
                    case 34: {
                        // Uses the same count-then-append scheme as PluginCategory.res, here for
                        // field 4 (tag 34); old categories are copied in front of the new ones.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = cat == null ? 0 : cat.length;
                        PluginCategory[] newArray = new PluginCategory[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(cat, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new PluginCategory();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new PluginCategory();
                        input.readMessage(newArray[i]);
                        cat = newArray;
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

        public static PluginResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // Parses bytes into a fresh response, so no categories from an earlier parse are
            // carried over.
            return MessageNano.mergeFrom(new PluginResponse(), data);
        }

        public static PluginResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PluginResponse().mergeFrom(input);
        }
    }
}
