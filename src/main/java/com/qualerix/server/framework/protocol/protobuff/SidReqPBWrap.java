package com.qualerix.server.framework.protocol.protobuff;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class SidReqPBWrap {
    private static Descriptors.Descriptor internal_static_protocol_SidReqPB_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_protocol_SidReqPB_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    private SidReqPBWrap() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = new String[]{"\n\u0015protocol.SidReq.proto\u0012\bprotocol\"\u00c5\u0001\n\bSidReqPB\u0012\u0010\n\bpversion\u0018\u0001 \u0001(\t\u0012\u0011\n\tsessionId\u0018\u0002 \u0001(\t\u0012\f\n\u0004sign\u0018\u0003 \u0001(\t\u0012+\n\u0007reqType\u0018\u0004 \u0002(\u000e2\u001a.protocol.SidReqPB.ReqType\u0012\u000f\n\u0007request\u0018\u0005 \u0001(\t\u0012\f\n\u0004data\u0018\u0006 \u0001(\f\u0012\r\n\u0005extra\u0018\u0007 \u0001(\t\"+\n\u0007ReqType\u0012\t\n\u0005start\u0010\u0001\u0012\t\n\u0005voice\u0010\u0002\u0012\n\n\u0006finish\u0010\u0003B=\n-com.rokid.server.framework.protocol.protobuffB\fSidReqPBWrap"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                SidReqPBWrap.descriptor = root;
                SidReqPBWrap.internal_static_protocol_SidReqPB_descriptor = (Descriptors.Descriptor)SidReqPBWrap.getDescriptor().getMessageTypes().get(0);
                SidReqPBWrap.internal_static_protocol_SidReqPB_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(SidReqPBWrap.internal_static_protocol_SidReqPB_descriptor, new String[]{"Pversion", "SessionId", "Sign", "ReqType", "Request", "Data", "Extra"});
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
    }

    public interface SidReqPBOrBuilder extends MessageOrBuilder {
        boolean hasPversion();

        String getPversion();

        ByteString getPversionBytes();

        boolean hasSessionId();

        String getSessionId();

        ByteString getSessionIdBytes();

        boolean hasSign();

        String getSign();

        ByteString getSignBytes();

        boolean hasReqType();

        SidReqPB.ReqType getReqType();

        boolean hasRequest();

        String getRequest();

        ByteString getRequestBytes();

        boolean hasData();

        ByteString getData();

        boolean hasExtra();

        String getExtra();

        ByteString getExtraBytes();
    }

    public static final class SidReqPB extends GeneratedMessage implements SidReqPBOrBuilder {
        private final UnknownFieldSet unknownFields;
        private int bitField0_;
        public static final int PVERSION_FIELD_NUMBER = 1;
        private Object pversion_;
        public static final int SESSIONID_FIELD_NUMBER = 2;
        private Object sessionId_;
        public static final int SIGN_FIELD_NUMBER = 3;
        private Object sign_;
        public static final int REQTYPE_FIELD_NUMBER = 4;
        private SidReqPBWrap.SidReqPB.ReqType reqType_;
        public static final int REQUEST_FIELD_NUMBER = 5;
        private Object request_;
        public static final int DATA_FIELD_NUMBER = 6;
        private ByteString data_;
        public static final int EXTRA_FIELD_NUMBER = 7;
        private Object extra_;
        private byte memoizedIsInitialized;
        private int memoizedSerializedSize;
        public static Parser<SidReqPB> PARSER;
        private static final long serialVersionUID = 0L;
        private static final SidReqPB defaultInstance;

        private SidReqPB(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = builder.getUnknownFields();
        }

        private SidReqPB(boolean noInit) {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static SidReqPB getDefaultInstance() {
            return defaultInstance;
        }

        public SidReqPB getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private SidReqPB(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this.memoizedIsInitialized = -1;
            this.memoizedSerializedSize = -1;
            this.initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

            try {
                boolean done = false;

                while(!done) {
                    int tag = input.readTag();
                    switch(tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            this.bitField0_ |= 1;
                            this.pversion_ = input.readBytes();
                            break;
                        case 18:
                            this.bitField0_ |= 2;
                            this.sessionId_ = input.readBytes();
                            break;
                        case 26:
                            this.bitField0_ |= 4;
                            this.sign_ = input.readBytes();
                            break;
                        case 32:
                            int rawValue = input.readEnum();
                            SidReqPBWrap.SidReqPB.ReqType value = SidReqPBWrap.SidReqPB.ReqType.valueOf(rawValue);
                            if (value == null) {
                                unknownFields.mergeVarintField(4, rawValue);
                            } else {
                                this.bitField0_ |= 8;
                                this.reqType_ = value;
                            }
                            break;
                        case 42:
                            this.bitField0_ |= 16;
                            this.request_ = input.readBytes();
                            break;
                        case 50:
                            this.bitField0_ |= 32;
                            this.data_ = input.readBytes();
                            break;
                        case 58:
                            this.bitField0_ |= 64;
                            this.extra_ = input.readBytes();
                            break;
                        default:
                            if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }

        }

        public static final Descriptors.Descriptor getDescriptor() {
            return SidReqPBWrap.internal_static_protocol_SidReqPB_descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return SidReqPBWrap.internal_static_protocol_SidReqPB_fieldAccessorTable.ensureFieldAccessorsInitialized(SidReqPB.class, Builder.class);
        }

        public Parser<SidReqPB> getParserForType() {
            return PARSER;
        }

        public boolean hasPversion() {
            return (this.bitField0_ & 1) == 1;
        }

        public String getPversion() {
            Object ref = this.pversion_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.pversion_ = s;
                }

                return s;
            }
        }

        public ByteString getPversionBytes() {
            Object ref = this.pversion_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.pversion_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasSessionId() {
            return (this.bitField0_ & 2) == 2;
        }

        public String getSessionId() {
            Object ref = this.sessionId_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.sessionId_ = s;
                }

                return s;
            }
        }

        public ByteString getSessionIdBytes() {
            Object ref = this.sessionId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.sessionId_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasSign() {
            return (this.bitField0_ & 4) == 4;
        }

        public String getSign() {
            Object ref = this.sign_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.sign_ = s;
                }

                return s;
            }
        }

        public ByteString getSignBytes() {
            Object ref = this.sign_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.sign_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasReqType() {
            return (this.bitField0_ & 8) == 8;
        }

        public SidReqPBWrap.SidReqPB.ReqType getReqType() {
            return this.reqType_;
        }

        public boolean hasRequest() {
            return (this.bitField0_ & 16) == 16;
        }

        public String getRequest() {
            Object ref = this.request_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.request_ = s;
                }

                return s;
            }
        }

        public ByteString getRequestBytes() {
            Object ref = this.request_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.request_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public boolean hasData() {
            return (this.bitField0_ & 32) == 32;
        }

        public ByteString getData() {
            return this.data_;
        }

        public boolean hasExtra() {
            return (this.bitField0_ & 64) == 64;
        }

        public String getExtra() {
            Object ref = this.extra_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    this.extra_ = s;
                }

                return s;
            }
        }

        public ByteString getExtraBytes() {
            Object ref = this.extra_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.extra_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        private void initFields() {
            this.pversion_ = "";
            this.sessionId_ = "";
            this.sign_ = "";
            this.reqType_ = SidReqPBWrap.SidReqPB.ReqType.start;
            this.request_ = "";
            this.data_ = ByteString.EMPTY;
            this.extra_ = "";
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            } else if (!this.hasReqType()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeBytes(1, this.getPversionBytes());
            }

            if ((this.bitField0_ & 2) == 2) {
                output.writeBytes(2, this.getSessionIdBytes());
            }

            if ((this.bitField0_ & 4) == 4) {
                output.writeBytes(3, this.getSignBytes());
            }

            if ((this.bitField0_ & 8) == 8) {
                output.writeEnum(4, this.reqType_.getNumber());
            }

            if ((this.bitField0_ & 16) == 16) {
                output.writeBytes(5, this.getRequestBytes());
            }

            if ((this.bitField0_ & 32) == 32) {
                output.writeBytes(6, this.data_);
            }

            if ((this.bitField0_ & 64) == 64) {
                output.writeBytes(7, this.getExtraBytes());
            }

            this.getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeBytesSize(1, this.getPversionBytes());
                }

                if ((this.bitField0_ & 2) == 2) {
                    size += CodedOutputStream.computeBytesSize(2, this.getSessionIdBytes());
                }

                if ((this.bitField0_ & 4) == 4) {
                    size += CodedOutputStream.computeBytesSize(3, this.getSignBytes());
                }

                if ((this.bitField0_ & 8) == 8) {
                    size += CodedOutputStream.computeEnumSize(4, this.reqType_.getNumber());
                }

                if ((this.bitField0_ & 16) == 16) {
                    size += CodedOutputStream.computeBytesSize(5, this.getRequestBytes());
                }

                if ((this.bitField0_ & 32) == 32) {
                    size += CodedOutputStream.computeBytesSize(6, this.data_);
                }

                if ((this.bitField0_ & 64) == 64) {
                    size += CodedOutputStream.computeBytesSize(7, this.getExtraBytes());
                }

                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size;
                return size;
            }
        }

        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static SidReqPB parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SidReqPB parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SidReqPB parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SidReqPB parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SidReqPB parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static SidReqPB parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static SidReqPB parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static SidReqPB parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static SidReqPB parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static SidReqPB parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static SidReqPBWrap.SidReqPB.Builder newBuilder() {
            return SidReqPBWrap.SidReqPB.Builder.create();
        }

        public SidReqPBWrap.SidReqPB.Builder newBuilderForType() {
            return newBuilder();
        }

        public static SidReqPBWrap.SidReqPB.Builder newBuilder(SidReqPB prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public SidReqPBWrap.SidReqPB.Builder toBuilder() {
            return newBuilder(this);
        }

        protected SidReqPBWrap.SidReqPB.Builder newBuilderForType(BuilderParent parent) {
            return new SidReqPBWrap.SidReqPB.Builder(parent);
        }

        static {
            PARSER = new AbstractParser<SidReqPB>() {
                public SidReqPB parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    return new SidReqPB(input, extensionRegistry);
                }
            };
            defaultInstance = new SidReqPB(true);
            defaultInstance.initFields();
        }

        public static enum ReqType implements ProtocolMessageEnum {
            start(0, 1),
            voice(1, 2),
            finish(2, 3);

            public static final int start_VALUE = 1;
            public static final int voice_VALUE = 2;
            public static final int finish_VALUE = 3;
            private static Internal.EnumLiteMap<SidReqPBWrap.SidReqPB.ReqType> internalValueMap = new Internal.EnumLiteMap<SidReqPBWrap.SidReqPB.ReqType>() {
                public SidReqPBWrap.SidReqPB.ReqType findValueByNumber(int number) {
                    return SidReqPBWrap.SidReqPB.ReqType.valueOf(number);
                }
            };
            private static final SidReqPBWrap.SidReqPB.ReqType[] VALUES;
            private final int index;
            private final int value;

            public final int getNumber() {
                return this.value;
            }

            public static SidReqPBWrap.SidReqPB.ReqType valueOf(int value) {
                switch(value) {
                    case 1:
                        return start;
                    case 2:
                        return voice;
                    case 3:
                        return finish;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<SidReqPBWrap.SidReqPB.ReqType> internalGetValueMap() {
                return internalValueMap;
            }

            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                return (Descriptors.EnumValueDescriptor)getDescriptor().getValues().get(this.index);
            }

            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor getDescriptor() {
                return (Descriptors.EnumDescriptor)SidReqPB.getDescriptor().getEnumTypes().get(0);
            }

            public static SidReqPBWrap.SidReqPB.ReqType valueOf(Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() != getDescriptor()) {
                    throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
                } else {
                    return VALUES[desc.getIndex()];
                }
            }

            private ReqType(int index, int value) {
                this.index = index;
                this.value = value;
            }

            static {
                VALUES = values();
            }
        }

        public static final class Builder extends GeneratedMessage.Builder<SidReqPBWrap.SidReqPB.Builder> implements SidReqPBWrap.SidReqPBOrBuilder {
            private int bitField0_;
            private Object pversion_ = "";
            private Object sessionId_ = "";
            private Object sign_ = "";
            private SidReqPBWrap.SidReqPB.ReqType reqType_;
            private Object request_;
            private ByteString data_;
            private Object extra_;

            public static final Descriptors.Descriptor getDescriptor() {
                return SidReqPBWrap.internal_static_protocol_SidReqPB_descriptor;
            }

            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return SidReqPBWrap.internal_static_protocol_SidReqPB_fieldAccessorTable.ensureFieldAccessorsInitialized(SidReqPB.class, Builder.class);
            }

            private Builder() {
                this.reqType_ = SidReqPBWrap.SidReqPB.ReqType.start;
                this.request_ = "";
                this.data_ = ByteString.EMPTY;
                this.extra_ = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                this.reqType_ = SidReqPBWrap.SidReqPB.ReqType.start;
                this.request_ = "";
                this.data_ = ByteString.EMPTY;
                this.extra_ = "";
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (SidReqPB.alwaysUseFieldBuilders) {
                }

            }

            private static SidReqPBWrap.SidReqPB.Builder create() {
                return new SidReqPBWrap.SidReqPB.Builder();
            }

            public SidReqPBWrap.SidReqPB.Builder clear() {
                super.clear();
                this.pversion_ = "";
                this.bitField0_ &= -2;
                this.sessionId_ = "";
                this.bitField0_ &= -3;
                this.sign_ = "";
                this.bitField0_ &= -5;
                this.reqType_ = SidReqPBWrap.SidReqPB.ReqType.start;
                this.bitField0_ &= -9;
                this.request_ = "";
                this.bitField0_ &= -17;
                this.data_ = ByteString.EMPTY;
                this.bitField0_ &= -33;
                this.extra_ = "";
                this.bitField0_ &= -65;
                return this;
            }

            public SidReqPBWrap.SidReqPB.Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return SidReqPBWrap.internal_static_protocol_SidReqPB_descriptor;
            }

            public SidReqPBWrap.SidReqPB getDefaultInstanceForType() {
                return SidReqPBWrap.SidReqPB.getDefaultInstance();
            }

            public SidReqPBWrap.SidReqPB build() {
                SidReqPBWrap.SidReqPB result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public SidReqPBWrap.SidReqPB buildPartial() {
                SidReqPBWrap.SidReqPB result = new SidReqPBWrap.SidReqPB(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.pversion_ = this.pversion_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }

                result.sessionId_ = this.sessionId_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }

                result.sign_ = this.sign_;
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 8;
                }

                result.reqType_ = this.reqType_;
                if ((from_bitField0_ & 16) == 16) {
                    to_bitField0_ |= 16;
                }

                result.request_ = this.request_;
                if ((from_bitField0_ & 32) == 32) {
                    to_bitField0_ |= 32;
                }

                result.data_ = this.data_;
                if ((from_bitField0_ & 64) == 64) {
                    to_bitField0_ |= 64;
                }

                result.extra_ = this.extra_;
                result.bitField0_ = to_bitField0_;
                this.onBuilt();
                return result;
            }

            public SidReqPBWrap.SidReqPB.Builder mergeFrom(Message other) {
                if (other instanceof SidReqPBWrap.SidReqPB) {
                    return this.mergeFrom((SidReqPBWrap.SidReqPB)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public SidReqPBWrap.SidReqPB.Builder mergeFrom(SidReqPBWrap.SidReqPB other) {
                if (other == SidReqPBWrap.SidReqPB.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasPversion()) {
                        this.bitField0_ |= 1;
                        this.pversion_ = other.pversion_;
                        this.onChanged();
                    }

                    if (other.hasSessionId()) {
                        this.bitField0_ |= 2;
                        this.sessionId_ = other.sessionId_;
                        this.onChanged();
                    }

                    if (other.hasSign()) {
                        this.bitField0_ |= 4;
                        this.sign_ = other.sign_;
                        this.onChanged();
                    }

                    if (other.hasReqType()) {
                        this.setReqType(other.getReqType());
                    }

                    if (other.hasRequest()) {
                        this.bitField0_ |= 16;
                        this.request_ = other.request_;
                        this.onChanged();
                    }

                    if (other.hasData()) {
                        this.setData(other.getData());
                    }

                    if (other.hasExtra()) {
                        this.bitField0_ |= 64;
                        this.extra_ = other.extra_;
                        this.onChanged();
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }
            }

            public final boolean isInitialized() {
                return this.hasReqType();
            }

            public SidReqPBWrap.SidReqPB.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                SidReqPBWrap.SidReqPB parsedMessage = null;

                try {
                    parsedMessage = SidReqPBWrap.SidReqPB.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (SidReqPBWrap.SidReqPB)e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public boolean hasPversion() {
                return (this.bitField0_ & 1) == 1;
            }

            public String getPversion() {
                Object ref = this.pversion_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString)ref).toStringUtf8();
                    this.pversion_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getPversionBytes() {
                Object ref = this.pversion_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.pversion_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public SidReqPBWrap.SidReqPB.Builder setPversion(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 1;
                    this.pversion_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SidReqPBWrap.SidReqPB.Builder clearPversion() {
                this.bitField0_ &= -2;
                this.pversion_ = SidReqPBWrap.SidReqPB.getDefaultInstance().getPversion();
                this.onChanged();
                return this;
            }

            public SidReqPBWrap.SidReqPB.Builder setPversionBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 1;
                    this.pversion_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public boolean hasSessionId() {
                return (this.bitField0_ & 2) == 2;
            }

            public String getSessionId() {
                Object ref = this.sessionId_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString)ref).toStringUtf8();
                    this.sessionId_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getSessionIdBytes() {
                Object ref = this.sessionId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.sessionId_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public SidReqPBWrap.SidReqPB.Builder setSessionId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 2;
                    this.sessionId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SidReqPBWrap.SidReqPB.Builder clearSessionId() {
                this.bitField0_ &= -3;
                this.sessionId_ = SidReqPBWrap.SidReqPB.getDefaultInstance().getSessionId();
                this.onChanged();
                return this;
            }

            public SidReqPBWrap.SidReqPB.Builder setSessionIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 2;
                    this.sessionId_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public boolean hasSign() {
                return (this.bitField0_ & 4) == 4;
            }

            public String getSign() {
                Object ref = this.sign_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString)ref).toStringUtf8();
                    this.sign_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getSignBytes() {
                Object ref = this.sign_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.sign_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public SidReqPBWrap.SidReqPB.Builder setSign(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 4;
                    this.sign_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SidReqPBWrap.SidReqPB.Builder clearSign() {
                this.bitField0_ &= -5;
                this.sign_ = SidReqPBWrap.SidReqPB.getDefaultInstance().getSign();
                this.onChanged();
                return this;
            }

            public SidReqPBWrap.SidReqPB.Builder setSignBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 4;
                    this.sign_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public boolean hasReqType() {
                return (this.bitField0_ & 8) == 8;
            }

            public SidReqPBWrap.SidReqPB.ReqType getReqType() {
                return this.reqType_;
            }

            public SidReqPBWrap.SidReqPB.Builder setReqType(SidReqPBWrap.SidReqPB.ReqType value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 8;
                    this.reqType_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SidReqPBWrap.SidReqPB.Builder clearReqType() {
                this.bitField0_ &= -9;
                this.reqType_ = SidReqPBWrap.SidReqPB.ReqType.start;
                this.onChanged();
                return this;
            }

            public boolean hasRequest() {
                return (this.bitField0_ & 16) == 16;
            }

            public String getRequest() {
                Object ref = this.request_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString)ref).toStringUtf8();
                    this.request_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getRequestBytes() {
                Object ref = this.request_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.request_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public SidReqPBWrap.SidReqPB.Builder setRequest(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 16;
                    this.request_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SidReqPBWrap.SidReqPB.Builder clearRequest() {
                this.bitField0_ &= -17;
                this.request_ = SidReqPBWrap.SidReqPB.getDefaultInstance().getRequest();
                this.onChanged();
                return this;
            }

            public SidReqPBWrap.SidReqPB.Builder setRequestBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 16;
                    this.request_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public boolean hasData() {
                return (this.bitField0_ & 32) == 32;
            }

            public ByteString getData() {
                return this.data_;
            }

            public SidReqPBWrap.SidReqPB.Builder setData(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 32;
                    this.data_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SidReqPBWrap.SidReqPB.Builder clearData() {
                this.bitField0_ &= -33;
                this.data_ = SidReqPBWrap.SidReqPB.getDefaultInstance().getData();
                this.onChanged();
                return this;
            }

            public boolean hasExtra() {
                return (this.bitField0_ & 64) == 64;
            }

            public String getExtra() {
                Object ref = this.extra_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString)ref).toStringUtf8();
                    this.extra_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getExtraBytes() {
                Object ref = this.extra_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.extra_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public SidReqPBWrap.SidReqPB.Builder setExtra(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 64;
                    this.extra_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public SidReqPBWrap.SidReqPB.Builder clearExtra() {
                this.bitField0_ &= -65;
                this.extra_ = SidReqPBWrap.SidReqPB.getDefaultInstance().getExtra();
                this.onChanged();
                return this;
            }

            public SidReqPBWrap.SidReqPB.Builder setExtraBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 64;
                    this.extra_ = value;
                    this.onChanged();
                    return this;
                }
            }
        }
    }
}
