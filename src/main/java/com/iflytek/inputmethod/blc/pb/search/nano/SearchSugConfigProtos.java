/*
 * Serializes and parses the protobuf-nano messages used to fetch search suggestion configuration.
 * A request carries a common base message, a timestamp and a type. A response carries a common
 * base message, a timestamp and repeated plans, each a flat record of strings, ints, longs and one
 * byte array. In every class, clear() sets defaults and marks the cached size stale, writeTo and
 * computeSerializedSize leave out default-valued fields under identical tests, and mergeFrom loops
 * over tags until the input ends or an end-group tag appears. The nested base messages come from
 * CommonProtos and are merged in place when read.
 */
package com.iflytek.inputmethod.blc.pb.search.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;

import java.io.IOException;

/**
 * Nano messages of the search suggestion configuration operation (getsearchsugconfig).
 */
public interface SearchSugConfigProtos {

    /**
     * Asks for the search suggestion configuration newer than the client's time stamp.
     */
    final class QuerySugConfigRequest extends MessageNano {

        /**
         * Lazily created shared zero-length array, guarded by double-checked locking on the
         * library lock.
         */
        private static volatile QuerySugConfigRequest[] _emptyArray;

        public static QuerySugConfigRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuerySugConfigRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Nested field 1. Null means absent and is not written. mergeFrom creates it on first
         * sight and merges later field 1 entries into the same object.
         */
        public CommonProtos.CommonRequest base;
        public String timestamp;
        public String type;

        public QuerySugConfigRequest() {
            clear();
        }

        /**
         * Sets base to null rather than clearing it, so a reused request drops its old base object
         * entirely.
         */
        public QuerySugConfigRequest clear() {
            base = null;
            timestamp = "";
            type = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes base as a length-prefixed message under field 1, then timestamp and type as
         * fields 2 and 3 when non-empty. writeMessage takes base's length from its own
         * getSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (!timestamp.equals("")) {
                output.writeString(2, timestamp);
            }
            if (!type.equals("")) {
                output.writeString(3, type);
            }
            super.writeTo(output);
        }

        /**
         * Applies the same three tests as writeTo; computeMessageSize adds base's tag and length
         * prefix to its size.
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
            if (!type.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, type);
            }
            return size;
        }

        /**
         * Tag 10 is field 1 length-delimited, 18 is field 2 and 26 is field 3. The two strings are
         * replaced by later occurrences, while base is merged.
         */
        @Override
        public QuerySugConfigRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Reusing an existing base means two field 1 entries in one stream merge
                        // into one object, the protobuf rule for singular message fields.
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
                        type = input.readString();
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
         * Fills a fresh request from a complete byte array.
         */
        public static QuerySugConfigRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuerySugConfigRequest(), data);
        }

        public static QuerySugConfigRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QuerySugConfigRequest().mergeFrom(input);
        }
    }

    /**
     * The search suggestion configuration and its time stamp.
     */
    final class QuerySugConfigResponse extends MessageNano {

        /**
         * Shared empty array of responses, created once on demand.
         */
        private static volatile QuerySugConfigResponse[] _emptyArray;

        public static QuerySugConfigResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QuerySugConfigResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Nested field 1. Like the request's base, it is created on first read and merged into
         * afterwards.
         */
        public CommonProtos.CommonResponse base;
        public String timestamp;
        /**
         * Repeated field 3. It defaults to the shared empty array from SugPlan.emptyArray().
         */
        public SugPlan[] plans;

        public QuerySugConfigResponse() {
            clear();
        }

        /**
         * Resets base to null, timestamp to empty and plans to the shared empty array, and marks
         * the cached size stale.
         */
        public QuerySugConfigResponse clear() {
            base = null;
            timestamp = "";
            plans = SugPlan.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Iterates plans with for-each, so an empty array writes nothing and null elements are
         * skipped. The null test on the array itself keeps an assigned null from throwing here.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (!timestamp.equals("")) {
                output.writeString(2, timestamp);
            }
            if (plans != null) {
                for (SugPlan plan : plans) {
                    if (plan != null) {
                        output.writeMessage(3, plan);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Follows writeTo exactly, including the per-element null test, so the cached size matches
         * the bytes written.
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
            if (plans != null) {
                for (SugPlan plan : plans) {
                    if (plan != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, plan);
                    }
                }
            }
            return size;
        }

        /**
         * Tag 26 starts a run of plans, which are appended after any plans already held rather
         * than replacing them.
         */
        @Override
        public QuerySugConfigResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        timestamp = input.readString();
                        break;
                    }
                    case 26: {
                        // Counts the run of consecutive tag 26 entries and rewinds the input.
                        // Example: with no plans held and two entries, newArray has length 2;
                        // index 0 is read and then readTag consumes the second entry's tag, and
                        // index 1 is read after the loop.
                        int length = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = plans == null ? 0 : plans.length;
                        SugPlan[] newArray = new SugPlan[i + length];
                        if (i != 0) {
                            System.arraycopy(plans, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new SugPlan();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last plan is read without a following readTag, so the outer loop
                        // reads the next, different tag itself.
                        newArray[i] = new SugPlan();
                        input.readMessage(newArray[i]);
                        plans = newArray;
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
         * Parses a complete byte array into a fresh response, plans included.
         */
        public static QuerySugConfigResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new QuerySugConfigResponse(), data);
        }

        /**
         * Reads from a stream until its end or an end-group tag.
         */
        public static QuerySugConfigResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new QuerySugConfigResponse().mergeFrom(input);
        }
    }

    /**
     * One search suggestion plan: where and when it shows, how often, and its encrypted config
     * (apps, keywords, suggestion words, cards).
     */
    final class SugPlan extends MessageNano {

        private static volatile SugPlan[] _emptyArray;

        /**
         * Zero-length array handed out as the default for QuerySugConfigResponse.plans.
         */
        public static SugPlan[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SugPlan[0];
                    }
                }
            }
            return _emptyArray;
        }
        /**
         * Fields 1 to 12 are strings, each written only when non-empty.
         */
        public String planid;
        public String planname;
        public String plantype;
        public String type;
        public String showtype;
        public String searchid;
        public String partner;
        public String action;
        public String imageurl;
        public String iconurl;
        public String starttime;
        public String endtime;
        /**
         * Counts and limits are int32 varints under fields 13, 14, 17, 18, 20, 21 and 22. Their
         * default is 0, which is not written.
         */
        public int maxshowtimes;
        public int daymaxshowtimes;
        /**
         * int64 field 15, written with writeInt64 and read under tag 120; field 19 closeinterval
         * is handled the same way.
         */
        public long showinterval;
        public String showperiod;
        public int showtimeslimit;
        public int closetimeslimit;
        public long closeinterval;
        public int delayseconds;
        public int showduration;
        public int status;
        public String associateextra;
        /**
         * Raw bytes under field 24, defaulting to the library's shared EMPTY_BYTES. mergeFrom
         * assigns the array from readBytes in place of the old reference.
         */
        public byte[] config;
        public String content;
        public String biztype;
        public String actiontype;
        public String actionparam;

        public SugPlan() {
            clear();
        }

        /**
         * Resets all 28 fields to their defaults: empty strings, zero numbers and EMPTY_BYTES for
         * config. It also marks the cached size stale.
         */
        public SugPlan clear() {
            planid = "";
            planname = "";
            plantype = "";
            type = "";
            showtype = "";
            searchid = "";
            partner = "";
            action = "";
            imageurl = "";
            iconurl = "";
            starttime = "";
            endtime = "";
            maxshowtimes = 0;
            daymaxshowtimes = 0;
            showinterval = 0L;
            showperiod = "";
            showtimeslimit = 0;
            closetimeslimit = 0;
            closeinterval = 0L;
            delayseconds = 0;
            showduration = 0;
            status = 0;
            associateextra = "";
            config = WireFormatNano.EMPTY_BYTES;
            content = "";
            biztype = "";
            actiontype = "";
            actionparam = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in numeric order 1 to 28, leaving out empty strings, zero numbers and an
         * empty config. Each condition must stay in step with the matching one in
         * computeSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!planid.equals("")) {
                output.writeString(1, planid);
            }
            if (!planname.equals("")) {
                output.writeString(2, planname);
            }
            if (!plantype.equals("")) {
                output.writeString(3, plantype);
            }
            if (!type.equals("")) {
                output.writeString(4, type);
            }
            if (!showtype.equals("")) {
                output.writeString(5, showtype);
            }
            if (!searchid.equals("")) {
                output.writeString(6, searchid);
            }
            if (!partner.equals("")) {
                output.writeString(7, partner);
            }
            if (!action.equals("")) {
                output.writeString(8, action);
            }
            if (!imageurl.equals("")) {
                output.writeString(9, imageurl);
            }
            if (!iconurl.equals("")) {
                output.writeString(10, iconurl);
            }
            if (!starttime.equals("")) {
                output.writeString(11, starttime);
            }
            if (!endtime.equals("")) {
                output.writeString(12, endtime);
            }
            if (maxshowtimes != 0) {
                output.writeInt32(13, maxshowtimes);
            }
            if (daymaxshowtimes != 0) {
                output.writeInt32(14, daymaxshowtimes);
            }
            if (showinterval != 0L) {
                output.writeInt64(15, showinterval);
            }
            if (!showperiod.equals("")) {
                output.writeString(16, showperiod);
            }
            if (showtimeslimit != 0) {
                output.writeInt32(17, showtimeslimit);
            }
            if (closetimeslimit != 0) {
                output.writeInt32(18, closetimeslimit);
            }
            if (closeinterval != 0L) {
                output.writeInt64(19, closeinterval);
            }
            if (delayseconds != 0) {
                output.writeInt32(20, delayseconds);
            }
            if (showduration != 0) {
                output.writeInt32(21, showduration);
            }
            if (status != 0) {
                output.writeInt32(22, status);
            }
            if (!associateextra.equals("")) {
                output.writeString(23, associateextra);
            }
            // Arrays.equals compares contents, so any zero-length config counts as default and is
            // left out, not only the shared EMPTY_BYTES instance.
            if (!java.util.Arrays.equals(config, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(24, config);
            }
            if (!content.equals("")) {
                output.writeString(25, content);
            }
            if (!biztype.equals("")) {
                output.writeString(26, biztype);
            }
            if (!actiontype.equals("")) {
                output.writeString(27, actiontype);
            }
            if (!actionparam.equals("")) {
                output.writeString(28, actionparam);
            }
            super.writeTo(output);
        }

        /**
         * Field numbers 16 and above encode to a two-byte tag; the compute helpers derive that
         * from the field number, so no special case is needed here.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!planid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, planid);
            }
            if (!planname.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, planname);
            }
            if (!plantype.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, plantype);
            }
            if (!type.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, type);
            }
            if (!showtype.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, showtype);
            }
            if (!searchid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, searchid);
            }
            if (!partner.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, partner);
            }
            if (!action.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, action);
            }
            if (!imageurl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, imageurl);
            }
            if (!iconurl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, iconurl);
            }
            if (!starttime.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, starttime);
            }
            if (!endtime.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, endtime);
            }
            if (maxshowtimes != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(13, maxshowtimes);
            }
            if (daymaxshowtimes != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(14, daymaxshowtimes);
            }
            if (showinterval != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(15, showinterval);
            }
            if (!showperiod.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(16, showperiod);
            }
            if (showtimeslimit != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(17, showtimeslimit);
            }
            if (closetimeslimit != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(18, closetimeslimit);
            }
            if (closeinterval != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(19, closeinterval);
            }
            if (delayseconds != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(20, delayseconds);
            }
            if (showduration != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(21, showduration);
            }
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(22, status);
            }
            if (!associateextra.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(23, associateextra);
            }
            // Uses the same content comparison as writeTo; computeBytesSize counts the tag, the
            // length prefix and the byte count.
            if (!java.util.Arrays.equals(config, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(24, config);
            }
            if (!content.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(25, content);
            }
            if (!biztype.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(26, biztype);
            }
            if (!actiontype.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(27, actiontype);
            }
            if (!actionparam.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(28, actionparam);
            }
            return size;
        }

        /**
         * Each case is the field number times eight plus the wire type, 2 for strings and bytes
         * and 0 for varints. Example: showinterval is field 15, so 15 × 8 = 120, and showperiod is
         * field 16, so 16 × 8 + 2 = 130. A field seen twice keeps its later value.
         */
        @Override
        public SugPlan mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        planid = input.readString();
                        break;
                    case 18:
                        planname = input.readString();
                        break;
                    case 26:
                        plantype = input.readString();
                        break;
                    case 34:
                        type = input.readString();
                        break;
                    case 42:
                        showtype = input.readString();
                        break;
                    case 50:
                        searchid = input.readString();
                        break;
                    case 58:
                        partner = input.readString();
                        break;
                    case 66:
                        action = input.readString();
                        break;
                    case 74:
                        imageurl = input.readString();
                        break;
                    case 82:
                        iconurl = input.readString();
                        break;
                    case 90:
                        starttime = input.readString();
                        break;
                    case 98:
                        endtime = input.readString();
                        break;
                    case 104:
                        maxshowtimes = input.readInt32();
                        break;
                    case 112:
                        daymaxshowtimes = input.readInt32();
                        break;
                    case 120:
                        showinterval = input.readInt64();
                        break;
                    // The first tag of 128 or more, which takes two bytes on the wire; readTag
                    // returns it already decoded, so it is matched like the others.
                    case 130:
                        showperiod = input.readString();
                        break;
                    case 136:
                        showtimeslimit = input.readInt32();
                        break;
                    case 144:
                        closetimeslimit = input.readInt32();
                        break;
                    case 152:
                        closeinterval = input.readInt64();
                        break;
                    case 160:
                        delayseconds = input.readInt32();
                        break;
                    case 168:
                        showduration = input.readInt32();
                        break;
                    case 176:
                        status = input.readInt32();
                        break;
                    case 186:
                        associateextra = input.readString();
                        break;
                    // Field 24 with wire type 2: 24 × 8 + 2 = 194.
                    case 194:
                        config = input.readBytes();
                        break;
                    case 202:
                        content = input.readString();
                        break;
                    case 210:
                        biztype = input.readString();
                        break;
                    case 218:
                        actiontype = input.readString();
                        break;
                    case 226:
                        actionparam = input.readString();
                        break;
                    // Unrecognised fields are skipped, and an end-group tag makes
                    // parseUnknownField return false, which ends this plan.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Fills a fresh SugPlan from a complete byte array; inside a response, plans are read
         * through readMessage instead.
         */
        public static SugPlan parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SugPlan(), data);
        }
    }
}
