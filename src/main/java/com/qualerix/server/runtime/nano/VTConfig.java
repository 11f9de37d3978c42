/*
 * Defines two protobuf-nano message types, a word entry (VTWord) and an algorithm settings block
 * (ALGConfig), each able to reset itself to defaults, report its encoded size, write itself and
 * parse from bytes or a stream. VTWord holds an optional ALGConfig as field 6: writeTo and
 * computeSerializedSize encode it only when it is non-null, and mergeFrom creates one on demand
 * before reading into it. For each field, the field number, the tag matched in mergeFrom and the
 * conditions in writeTo and computeSerializedSize must agree, because the computed size is what
 * the library uses as the length prefix when this message is nested in another.
 */
package com.qualerix.server.runtime.nano;

// config for VT
public interface VTConfig {
    public final static class VTWord extends
            com.google.protobuf.nano.MessageNano {

        /**
         * Shared zero-length array, created once on first request; volatile so that the unlocked
         * null test in emptyArray sees a fully published array.
         */
        private static volatile VTWord[] _emptyArray;

        public static VTWord[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Second null check inside the library's shared lock, so that concurrent first
                // callers still create only one array.
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VTWord[0];
                    }
                }
            }
            return _emptyArray;
        }

        public VTWord() {
            // Starts every instance from the defaults that clear sets, so the string fields are
            // never null after construction; the vtPhone.equals check in writeTo depends on that.
            clear();
        }

        // vt pinyin
        public String vtPinyin;
        // vt phone
        public String vtPhone;
        // vt word
        public String vtWord;
        // vt type
        public int vtType;
        // use default config for algorithms
        public boolean useDefaultConfig;
        // alg config
        public ALGConfig mALGConfig;

        /**
         * Resets every field to its protobuf default, drops the nested config, and returns this so
         * calls can be chained.
         */
        public VTWord clear() {
            vtPinyin = "";
            vtPhone = "";
            vtWord = "";
            vtType = 0;
            useDefaultConfig = false;
            mALGConfig = null;
            // -1 marks the cached serialized size as stale, so it is recomputed after the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Fields 1, 3, 4 and 5 are written even when empty or zero, while vtPhone is written
            // only when non-empty, so a reader sees field 2 only when it carries text.
            output.writeString(1, this.vtPinyin);
            if (!this.vtPhone.equals("")) {
                output.writeString(2, this.vtPhone);
            }
            output.writeString(3, this.vtWord);
            output.writeInt32(4, this.vtType);
            output.writeBool(5, this.useDefaultConfig);
            if (this.mALGConfig != null) {
            output.writeMessage(6, this.mALGConfig);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Must mirror writeTo condition by condition: a field counted here but not written, or
            // the reverse, would make the length prefix that an enclosing message writes for this
            // one disagree with its actual bytes.
            int size = super.computeSerializedSize();
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(1, this.vtPinyin);
            if (!this.vtPhone.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.vtPhone);
            }
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(3, this.vtWord);
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(4, this.vtType);
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeBoolSize(5, this.useDefaultConfig);
            if (this.mALGConfig != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(6, this.mALGConfig);
            }
            return size;
        }

        @Override
        public VTWord mergeFrom
                (com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                // Each tag is the field number shifted left three bits plus the wire type, so 10
                // is field 1 as length-delimited (1<<3|2), 32 is field 4 as a varint (4<<3|0), and
                // 50 is field 6 as a nested message (6<<3|2).
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 marks the end of input and returns the fields read so far; fields
                    // absent from the input keep their current values, so merging into an already
                    // used instance layers the new data over the old.
                    case 0:
                        return this;
                    default: {
                        // Unrecognised tags are skipped; if parseUnknownField returns false,
                        // parsing stops and the message is returned as read so far.
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.vtPinyin = input.readString();
                        break;
                    }
                    case 18: {
                        this.vtPhone = input.readString();
                        break;
                    }
                    case 26: {
                        this.vtWord = input.readString();
                        break;
                    }
                    case 32: {
                        this.vtType = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.useDefaultConfig = input.readBool();
                        break;
                    }
                    case 50: {
                        // Reuses an existing nested config, so a repeated field 6 merges into it
                        // rather than replacing it.
                        if (this.mALGConfig == null) {
                            this.mALGConfig = new ALGConfig();
                        }
                        input.readMessage(this.mALGConfig);
                        break;
                    }
                }
            }
        }

        public static VTWord parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            // Fills a fresh instance from the whole array; malformed bytes raise
            // InvalidProtocolBufferNanoException instead of returning a partial message.
            return com.google.protobuf.nano.MessageNano.mergeFrom(new VTWord(), data);
        }

        public static VTWord parseFrom
                (com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Reads until tag 0 or until parseUnknownField stops it, so the stream must end where
            // this message ends.
            return new VTWord().mergeFrom(input);
        }
    }

    /**
     * Flat settings block holding a path string, three float scores and five flags; unlike VTWord,
     * it writes every field, including empty and zero ones.
     */
    public final static class ALGConfig extends
            com.google.protobuf.nano.MessageNano {
        private static volatile ALGConfig[] _emptyArray;
        public static ALGConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ALGConfig[0];
                    }
                }
            }
            return _emptyArray;
        }
        public ALGConfig() {
            clear();
        }
        public String nnetPath;
        public float vtBlockAvgScore;
        public float vtClassifyShield;
        public float vtBlockMinScore;
        public boolean vtLeftSilDet;
        public boolean vtRightSilDet;
        public boolean vtRemoteCheckWithAec;
        public boolean vtRemoteCheckWithoutAec;
        public boolean vtLocalClassifyCheck;

        public ALGConfig clear() {
            nnetPath = "";
            vtBlockAvgScore = 0F;
            vtClassifyShield = 0F;
            vtBlockMinScore = 0F;
            vtLeftSilDet = false;
            vtRightSilDet = false;
            vtRemoteCheckWithAec = false;
            vtRemoteCheckWithoutAec = false;
            vtLocalClassifyCheck = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeString(1, this.nnetPath);
            output.writeFloat(2, this.vtBlockAvgScore);
            output.writeFloat(3, this.vtClassifyShield);
            output.writeFloat(4, this.vtBlockMinScore);
            output.writeBool(5, this.vtLeftSilDet);
            output.writeBool(6, this.vtRightSilDet);
            output.writeBool(7, this.vtRemoteCheckWithAec);
            output.writeBool(8, this.vtRemoteCheckWithoutAec);
            output.writeBool(9, this.vtLocalClassifyCheck);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each float costs one tag byte plus four fixed bytes, so fields 2 to 4 add five bytes
            // each whatever their value.
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(1, this.nnetPath);
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeFloatSize(2, this.vtBlockAvgScore);

            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeFloatSize(3, this.vtClassifyShield);

            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeFloatSize(4, this.vtBlockMinScore);

            // Each bool adds two bytes, a one-byte tag and a one-byte value, whether it is true or
            // false.
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeBoolSize(5, this.vtLeftSilDet);
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeBoolSize(6, this.vtRightSilDet);
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeBoolSize(7, this.vtRemoteCheckWithAec);
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeBoolSize(8, this.vtRemoteCheckWithoutAec);
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeBoolSize(9, this.vtLocalClassifyCheck);
            return size;
        }

        @Override
        public ALGConfig mergeFrom
                (com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.nnetPath = input.readString();
                        break;
                    }
                    // Tags 21, 29 and 37 are fields 2 to 4 with wire type 5, the fixed 32-bit
                    // encoding used for floats; for example 2<<3|5 = 21.
                    case 21: {
                        this.vtBlockAvgScore = input.readFloat();
                        break;
                    }
                    case 29: {
                        this.vtClassifyShield = input.readFloat();
                        break;
                    }
                    case 37: {
                        this.vtBlockMinScore = input.readFloat();
                        break;
                    }
                    // Tags 40 to 72 step by 8 because fields 5 to 9 are consecutive varints: 5<<3
                    // = 40 up to 9<<3 = 72.
                    case 40: {
                        this.vtLeftSilDet = input.readBool();
                        break;
                    }
                    case 48: {
                        this.vtRightSilDet = input.readBool();
                        break;
                    }
                    case 56: {
                        this.vtRemoteCheckWithAec = input.readBool();
                        break;
                    }
                    case 64: {
                        this.vtRemoteCheckWithoutAec = input.readBool();
                        break;
                    }
                    case 72: {
                        this.vtLocalClassifyCheck = input.readBool();
                        break;
                    }
                }
            }
        }

        public static ALGConfig parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return com.google.protobuf.nano.MessageNano.mergeFrom(new ALGConfig(), data);
        }

        public static ALGConfig parseFrom
                (com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ALGConfig().mergeFrom(input);
        }
    }
}
