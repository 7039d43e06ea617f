/*
 * Nano protobuf messages for one translation exchange: a request with a common header, the text,
 * and the source and target languages, and a response with a common header and a repeated list of
 * translated strings. In each class, writeTo serializes, computeSerializedSize measures, and
 * mergeFrom parses by looping over tags until input ends; parseFrom merges into a fresh instance.
 * Fields left at their defaults (null message, empty string, empty array) are never written.
 * clear() restores those defaults and sets cachedSize to -1 so the serialized size is computed
 * again.
 */
package com.iflytek.inputmethod.blc.pb.translate.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.iflytek.inputmethod.blc.pb.nano.CommonProtos;

import java.io.IOException;

/**
 * Nano messages of the translation operation (gettranslatedtext).
 */
public interface GetTranslatedText {

    /**
     * Asks for a text's translation from one language to another.
     */
    final class ClientTranslationRequest extends MessageNano {

        /**
         * A shared zero-length array, created once on first use. The volatile field and the
         * double-checked lock on InternalNano.LAZY_INIT_LOCK make every caller get the same
         * instance.
         */
        private static volatile ClientTranslationRequest[] _emptyArray;

        public static ClientTranslationRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ClientTranslationRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonRequest base;
        public String text;
        public String from;
        public String to;

        public ClientTranslationRequest() {
            clear();
        }

        /**
         * Returns this so it can be chained. Also runs from the constructor, so a new message
         * starts with base null and every string "" rather than null.
         */
        public ClientTranslationRequest clear() {
            base = null;
            text = "";
            from = "";
            to = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            // An empty string is the default and is skipped, so a receiver that reads nothing for
            // fields 2 to 4 still ends with "" after its own clear().
            if (!text.equals("")) {
                output.writeString(2, text);
            }
            if (!from.equals("")) {
                output.writeString(3, from);
            }
            if (!to.equals("")) {
                output.writeString(4, to);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must skip exactly the fields writeTo skips, or the cached size will not match the
            // bytes written.
            int size = super.computeSerializedSize();
            if (base != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, base);
            }
            if (!text.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, text);
            }
            if (!from.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, from);
            }
            if (!to.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, to);
            }
            return size;
        }

        @Override
        public ClientTranslationRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of input. Otherwise the tag is field number shifted
                // left by 3, OR wire type 2 (length-delimited): 10 is field 1, 18 is field 2, 26
                // is field 3, and 34 is field 4.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // An existing base is reused, so a second field-1 entry merges into it
                        // rather than replacing it.
                        if (base == null) {
                            base = new CommonProtos.CommonRequest();
                        }
                        input.readMessage(base);
                        break;
                    }
                    case 18: {
                        // A repeated occurrence of a string field overwrites the earlier value.
                        text = input.readString();
                        break;
                    }
                    case 26: {
                        from = input.readString();
                        break;
                    }
                    case 34: {
                        to = input.readString();
                        break;
                    }
                    default:
                        // Fields with other tags are skipped. A false result, returned for an
                        // end-group tag, ends this message's parse.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ClientTranslationRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            // The byte-array overload throws InvalidProtocolBufferNanoException on malformed
            // input; the stream overload below throws IOException.
            return MessageNano.mergeFrom(new ClientTranslationRequest(), data);
        }

        public static ClientTranslationRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ClientTranslationRequest().mergeFrom(input);
        }
    }

    /**
     * One translation of the text.
     */
    final class TranslationItem extends MessageNano {

        private static volatile TranslationItem[] _emptyArray;

        public static TranslationItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TranslationItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String translated;

        public TranslationItem() {
            clear();
        }

        public TranslationItem clear() {
            // Returning to "" means an unset translation is not written at all.
            translated = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!translated.equals("")) {
                output.writeString(1, translated);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!translated.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, translated);
            }
            return size;
        }

        @Override
        public TranslationItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1, length-delimited: the translated string.
                    case 10: {
                        translated = input.readString();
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

        public static TranslationItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TranslationItem(), data);
        }

        public static TranslationItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new TranslationItem().mergeFrom(input);
        }
    }

    /**
     * The translations.
     */
    final class ClientTranslationResponse extends MessageNano {

        private static volatile ClientTranslationResponse[] _emptyArray;

        public static ClientTranslationResponse[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ClientTranslationResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonProtos.CommonResponse base;
        public TranslationItem[] items;

        public ClientTranslationResponse() {
            clear();
        }

        public ClientTranslationResponse clear() {
            base = null;
            // Defaults to the shared empty array, never null after clear(). writeTo and
            // computeSerializedSize still check for null because the field is public and can be
            // reassigned.
            items = TranslationItem.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (base != null) {
                output.writeMessage(1, base);
            }
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    // Null elements are skipped; the size loop below skips the same ones, so both
                    // agree.
                    if (items[i] != null) {
                        output.writeMessage(2, items[i]);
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
            if (items != null && items.length > 0) {
                for (int i = 0; i < items.length; i++) {
                    if (items[i] != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, items[i]);
                    }
                }
            }
            return size;
        }

        @Override
        public ClientTranslationResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        // Counts the consecutive tag-18 entries starting at the current one
                        // without consuming them. Parsed items are appended after any items
                        // already held.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = items == null ? 0 : items.length;
                        // Example: with 2 items held and 3 consecutive items on the wire,
                        // arrayLength is 3 and newArray has 5 slots. Slots 0 to 1 are copied,
                        // slots 2 and 3 are read in the loop, and slot 4 is read after it.
                        TranslationItem[] newArray = new TranslationItem[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(items, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new TranslationItem();
                            input.readMessage(newArray[i]);
                            // Consumes the tag-18 that precedes the next item in the run.
                            input.readTag();
                        }
                        // The last item is read outside the loop so that the tag following the run
                        // is left for the outer readTag.
                        newArray[i] = new TranslationItem();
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

        public static ClientTranslationResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ClientTranslationResponse(), data);
        }

        public static ClientTranslationResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new ClientTranslationResponse().mergeFrom(input);
        }
    }
}
