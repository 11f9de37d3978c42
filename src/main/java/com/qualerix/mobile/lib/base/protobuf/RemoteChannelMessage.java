/*
 * Defines a protobuf message with nine fields, together with its parser and builder. Five string
 * fields (token, from, to, msgId, msgTopic) must be present for the message to count as
 * initialized. The rest are optional: two more strings (msgTxt, msgStamp), a byte payload (msgAtt)
 * and a boolean (success). Incoming bytes go through PARSER into the private stream constructor,
 * which fills the fields and a presence bitmask; outgoing data is assembled in Message.Builder and
 * frozen by build or buildPartial. Message and Builder each hold every string field as either a
 * String or a UTF-8 ByteString and swap the cached form on access. The outer static block must
 * finish before any descriptor or reflection access, because it builds the descriptor and accessor
 * table those calls return.
 */
package com.qualerix.mobile.lib.base.protobuf;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

/**
 * Static holder for the message types and descriptor state; the private constructor below keeps it
 * from being instantiated.
 */
public final class RemoteChannelMessage {

    /**
     * Read-only view shared by Message and its Builder, so callers can read either one the same
     * way. A has method reports only the presence bit, not the value: a field explicitly set to ""
     * or false still reports true, while an absent field reads as its default.
     */
    public interface MessageOrBuilder extends com.google.protobuf.MessageOrBuilder {

        boolean hasToken();

        String getToken();

        ByteString getTokenBytes();

        boolean hasFrom();

        String getFrom();

        ByteString getFromBytes();

        boolean hasTo();

        String getTo();

        ByteString getToBytes();

        boolean hasMsgId();

        String getMsgId();

        ByteString getMsgIdBytes();

        boolean hasMsgTopic();

        String getMsgTopic();

        ByteString getMsgTopicBytes();

        boolean hasMsgTxt();

        String getMsgTxt();

        ByteString getMsgTxtBytes();

        boolean hasMsgAtt();

        ByteString getMsgAtt();

        boolean hasMsgStamp();

        String getMsgStamp();

        ByteString getMsgStampBytes();

        boolean hasSuccess();

        boolean getSuccess();
    }

    public static final class Message extends GeneratedMessage implements MessageOrBuilder{
        /**
         * Presence bits, one per field, with field n at bit n-1: token 0x1, from 0x2, to 0x4,
         * msgId 0x8, msgTopic 0x10, msgTxt 0x20, msgAtt 0x40, msgStamp 0x80, success 0x100. For
         * example, a message carrying only token and msgTopic has 0x11, which is 17.
         */
        private int bitField0_;
        public static final int TOKEN_FIELD_NUMBER = 1;
        /**
         * Holds either a String or a ByteString; the getters below switch between the two forms
         * and cache the result here. The string fields that follow use the same scheme.
         */
        private Object token_;
        public static final int FROM_FIELD_NUMBER = 2;
        private Object from_;
        public static final int TO_FIELD_NUMBER = 3;
        private Object to_;
        public static final int MSGID_FIELD_NUMBER = 4;
        private Object msgId_;
        public static final int MSGTOPIC_FIELD_NUMBER = 5;
        private Object msgTopic_;
        public static final int MSGTXT_FIELD_NUMBER = 6;
        private Object msgTxt_;
        public static final int MSGATT_FIELD_NUMBER = 7;
        private ByteString msgAtt_;
        public static final int MSGSTAMP_FIELD_NUMBER = 8;
        private Object msgStamp_;
        public static final int SUCCESS_FIELD_NUMBER = 9;
        private boolean success_;
        /**
         * Keeps fields whose tags the parser does not recognise, so that writeTo emits them again
         * and a parse followed by a write does not lose data.
         */
        private final UnknownFieldSet unknownFields;

        public boolean hasToken(){
            // Tests bit 0x1 of the presence mask; the stored value alone cannot tell absent from
            // empty, because both read as "".
            return (this.bitField0_ & 0x1) == 1;
        }

        /**
         * Decodes the raw bytes lazily on first read. The String replaces the bytes only when they
         * are valid UTF-8; otherwise the original bytes stay stored, so serialization writes them
         * back unchanged and each later call decodes them again.
         */
        public String getToken(){
            Object ref = this.token_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.token_ = s;
            }
            return s;
        }


        /**
         * Encodes a cached String to UTF-8 and stores the ByteString in its place, so writeTo and
         * getSerializedSize reuse one encoding. A later getToken decodes it back, so alternating
         * calls convert the stored form back and forth.
         */
        public ByteString getTokenBytes(){
            Object ref = this.token_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.token_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasFrom(){
            return (this.bitField0_ & 0x2) == 2;
        }

        /**
         * Same String/ByteString caching as getToken, applied to the from field; getFrom through
         * getMsgStampBytes below repeat this pair with their own field and presence bit.
         */
        public String getFrom(){
            Object ref = this.from_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.from_ = s;
            }
            return s;
        }


        public ByteString getFromBytes(){
            Object ref = this.from_;
            if (ref instanceof String) {
                ByteString b =  ByteString.copyFromUtf8((String) ref);
                this.from_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasTo(){
            return (this.bitField0_ & 0x4) ==  4;
        }

        public String getTo(){
            Object ref = this.to_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.to_ = s;
            }
            return s;
        }

        public ByteString getToBytes(){
            Object ref = this.to_;
            if (ref instanceof String) {
                ByteString b =  ByteString.copyFromUtf8((String) ref);
                this.to_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasMsgId(){
            return (this.bitField0_ & 0x8) ==   8;
        }

        public String getMsgId(){
            Object ref = this.msgId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.msgId_ = s;
            }
            return s;
        }

        public ByteString getMsgIdBytes(){
            Object ref = this.msgId_;
            if (ref instanceof String) {
                ByteString b =  ByteString.copyFromUtf8((String) ref);
                this.msgId_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasMsgTopic(){
            return (this.bitField0_ & 0x10) == 0x10;
        }

        public String getMsgTopic(){
            Object ref = this.msgTopic_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.msgTopic_ = s;
            }
            return s;
        }


        public ByteString getMsgTopicBytes(){
            Object ref = this.msgTopic_;
            if (ref instanceof String) {
                ByteString b =  ByteString.copyFromUtf8((String) ref);
                this.msgTopic_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasMsgTxt(){
            return (this.bitField0_ & 0x20) == 0x20;
        }

        public String getMsgTxt(){
            Object ref = this.msgTxt_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.msgTxt_ = s;
            }
            return s;
        }


        public ByteString getMsgTxtBytes(){
            Object ref = this.msgTxt_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.msgTxt_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasMsgAtt(){
            return (this.bitField0_ & 0x40) == 0x40;
        }

        /**
         * The attachment is a bytes field, so it is stored only as a ByteString with no conversion
         * or caching; when absent it is ByteString.EMPTY, never null.
         */
        public ByteString getMsgAtt(){
            return this.msgAtt_;
        }

        public boolean hasMsgStamp(){
            return (this.bitField0_ & 0x80) == 0x80;
        }

        public String getMsgStamp(){
            Object ref = this.msgStamp_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.msgStamp_ = s;
            }
            return s;
        }

        public ByteString getMsgStampBytes(){
            Object ref = this.msgStamp_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.msgStamp_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public boolean hasSuccess(){
            return (this.bitField0_ & 0x100) == 0x100;
        }

        /**
         * Returns false both when the field is absent and when it was sent as false; use
         * hasSuccess to tell the two apart.
         */
        public boolean getSuccess(){
            return this.success_;
        }

        /**
         * Used by Builder.buildPartial; the field values and presence bits are copied in after
         * this returns, and only the unknown fields come from the builder here.
         */
        private Message(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Leaves every field null; used only to create the default instance, whose fields are then
         * filled by the static initFields call at the end of the class.
         */
        private Message(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static Message getDefaultInstance() {
            return defaultInstance;
        }

        public Message getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Parses a message directly from the wire. Each tag is handled until end of input or an
         * end-group tag, and every recognised field overwrites any earlier value with the same
         * number.
         */
        private Message(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            super();
            // Sets defaults first, so fields missing from the input read as "" or false rather
            // than null.
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    // readTag returns 0 when the input is exhausted, which ends the loop through
                    // the case below.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0 ://号码为0，跳出
                            done = true;
                            break;
                        // A tag packs the field number and wire type as (field << 3) | type; 10 is
                        // (1 << 3) | 2, a length-delimited value for field 1. Tags 18 through 66
                        // below follow the same pattern for fields 2 to 8.
                        case 10://field 1
                            // The raw bytes are stored without UTF-8 validation; getToken decodes
                            // them on demand.
                            ByteString tokenBytes = input.readBytes();
                            this.bitField0_ |= 1;
                            this.token_ = tokenBytes;
                            break;
                        case 18://field 2
                            ByteString fromBytes = input.readBytes();
                            this.bitField0_ |= 2;
                            this.from_ = fromBytes;
                            break;
                        case 26://field 3
                            ByteString toBytes = input.readBytes();
                            this.bitField0_ |= 4;
                            this.to_ = toBytes;
                            break;
                        case 34://field 4
                            ByteString msgIdBytes = input.readBytes();
                            this.bitField0_ |= 8;
                            this.msgId_ = msgIdBytes;
                            break;
                        case 42://field 5
                            ByteString msgTopicBytes = input.readBytes();
                            this.bitField0_ |= 0x10;
                            this.msgTopic_ = msgTopicBytes;
                            break;
                        case 50://field 6
                            ByteString msgTxtBytes = input.readBytes();
                            this.bitField0_ |= 0x20;
                            this.msgTxt_ = msgTxtBytes;
                            break;
                        // 58 is (7 << 3) | 2. The payload is kept as bytes and never decoded as
                        // text.
                        case 58://field 7
                            this.bitField0_ |= 0x40;
                            this.msgAtt_ = input.readBytes();
                            break;
                        case 66://field 8
                            ByteString msgStampBytes = input.readBytes();
                            this.bitField0_ |= 0x80;
                            this.msgStamp_ = msgStampBytes;
                            break;
                        // 72 is (9 << 3) | 0, a varint, so the boolean is read as a single varint
                        // value rather than a length-prefixed block.
                        case 72://field 9
                            this.bitField0_ |= 0x100;
                            this.success_ = input.readBool();
                            break;
                        default:
                            // parseUnknownField stores the unrecognised field in the unknown-field
                            // builder and returns true; it returns false on an end-group tag,
                            // which ends this message.
                            if (parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                continue;
                            }
                            done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled message so callers such as Builder.mergeFrom can keep
                // the fields read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are rewrapped as InvalidProtocolBufferException, so callers
                // of this constructor see a single exception type that still carries the partial
                // message.
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike, so even an unfinished message handed out
                // with an exception has its unknown fields set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        /**
         * Returns the Message type descriptor built by the outer static block; valid only after
         * that block has run.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return RemoteChannelMessage.internal_static_com_qualerix_remotechannel_protobuf_Message_descriptor;
        }

        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            // The accessor table is built in the outer static block but bound to the Message and
            // Builder classes lazily here, on first reflective access.
            return RemoteChannelMessage.internal_static_com_qualerix_remotechannel_protobuf_Message_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(Message.class, Builder.class);
        }

        /**
         * Parser used by every parseFrom overload. parsePartialFrom itself does no required-field
         * check; AbstractParser's parseFrom methods call it and then reject results whose
         * isInitialized is false.
         */
        public static Parser<Message> PARSER = new AbstractParser<Message>() {
            public RemoteChannelMessage.Message parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new RemoteChannelMessage.Message(input, extensionRegistry);
            }
        };

        public Parser<Message> getParserForType() {
            return PARSER;
        }

        /**
         * Sets the field defaults: "" for strings, empty bytes for the payload and false for
         * success. The presence bits are left untouched.
         */
        private void initFields() {
            this.token_ = "";
            this.from_ = "";
            this.to_ = "";
            this.msgId_ = "";
            this.msgTopic_ = "";
            this.msgTxt_ = "";
            this.msgAtt_ = ByteString.EMPTY;
            this.msgStamp_ = "";
            this.success_ = false;
        }

        /**
         * Cached result of isInitialized: -1 means not yet computed, 0 means false and 1 means
         * true.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Requires token, from, to, msgId and msgTopic to be present; msgTxt, msgAtt, msgStamp and
         * success are not checked. The answer is cached, which holds because no method here
         * changes a built message's presence bits.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            if (!hasToken()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            if (!hasFrom()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            if (!hasTo()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            if (!hasMsgId()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            if (!hasMsgTopic()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes only the present fields, in ascending field-number order, followed by the unknown
         * fields.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            // Computing the size first converts every present String field to its ByteString form
            // through the get...Bytes methods and caches the total, so the writes below reuse
            // those encodings.
            getSerializedSize();
            if ((this.bitField0_ & 0x1) == 1) {
                output.writeBytes(1, getTokenBytes());
            }
            if ((this.bitField0_ & 0x2) == 2) {
                output.writeBytes(2, getFromBytes());
            }
            if ((this.bitField0_ & 0x4) ==   4) {
                output.writeBytes(3, getToBytes());
            }
            if ((this.bitField0_ & 0x8) ==   8) {
                output.writeBytes(4, getMsgIdBytes());
            }
            if ((this.bitField0_ & 0x10) == 0x10) {
                output.writeBytes(5, getMsgTopicBytes());
            }
            if ((this.bitField0_ & 0x20) == 0x20) {
                output.writeBytes(6, getMsgTxtBytes());
            }
            if ((this.bitField0_ & 0x40) == 0x40) {
                output.writeBytes(7, this.msgAtt_);
            }
            if ((this.bitField0_ & 0x80) == 0x80) {
                output.writeBytes(8, getMsgStampBytes());
            }
            if ((this.bitField0_ & 0x100) == 0x100) {
                output.writeBool(9, this.success_);
            }
            // Unknown fields go last, after the known ones, so re-emitted data keeps its content
            // but not necessarily its original position.
            getUnknownFields().writeTo(output);
        }

        private int memoizedSerializedSize = -1;

        /**
         * The size is computed once and cached. For example, a token of "ab" alone costs 1 tag
         * byte, 1 length byte and 2 data bytes, which is 4; adding success costs 1 tag byte plus 1
         * value byte, for a total of 6.
         */
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x1) == 1) {
                size += CodedOutputStream.computeBytesSize(1, getTokenBytes());
            }
            if ((this.bitField0_ & 0x2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, getFromBytes());
            }
            if ((this.bitField0_ & 0x4) ==   4) {
                size += CodedOutputStream.computeBytesSize(3, getToBytes());
            }
            if ((this.bitField0_ & 0x8) ==   8) {
                size += CodedOutputStream.computeBytesSize(4, getMsgIdBytes());
            }
            if ((this.bitField0_ & 0x10) == 0x10) {
                size += CodedOutputStream.computeBytesSize(5, getMsgTopicBytes());
            }
            if ((this.bitField0_ & 0x20) == 0x20) {
                size += CodedOutputStream.computeBytesSize(6, getMsgTxtBytes());
            }
            if ((this.bitField0_ & 0x40) == 0x40) {
                size += CodedOutputStream.computeBytesSize(7, this.msgAtt_);
            }
            if ((this.bitField0_ & 0x80) == 0x80) {
                size += CodedOutputStream.computeBytesSize(8, getMsgStampBytes());
            }
            if ((this.bitField0_ & 0x100) == 0x100) {
                size += CodedOutputStream.computeBoolSize(9, this.success_);
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        /**
         * Defers to GeneratedMessage's replacement object for Java serialization, so the message
         * is serialized through its protobuf bytes.
         */
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * This and the parseFrom overloads below throw InvalidProtocolBufferException if any of
         * the five checked string fields is missing, as well as on malformed input.
         */
        public static Message parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Message parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Message parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Message parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Message parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static Message parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then parses exactly that many bytes, which lets several
         * messages follow one another on the same stream.
         */
        public static Message parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static Message parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static Message parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static Message parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Message.Builder.create();
        }
        public Builder newBuilderForType() {
            return newBuilder();
        }
        /**
         * Copies only the fields the prototype marks as present, along with its unknown fields.
         */
        public static Builder newBuilder(Message prototype) {
            return newBuilder().mergeFrom(prototype);
        }
        public Builder toBuilder() {
            return newBuilder(this);
        }
        /**
         * Creates a builder nested under a parent builder; onChanged calls in the setters then
         * notify that parent.
         */
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Mutable counterpart of Message. It uses the same field layout and presence bits, and
         * build or buildPartial copies its state into a new Message.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements RemoteChannelMessage.MessageOrBuilder {
            /**
             * Same bit layout as Message.bitField0_; each setter sets its field's bit and each
             * clear method removes it.
             */
            private int bitField0_;
            private Object token_ = "";

            private Object from_ = "";

            private Object to_ = "";

            private Object msgId_ = "";

            private Object msgTopic_ = "";

            private Object msgTxt_ = "";

            private ByteString msgAtt_ = ByteString.EMPTY;

            private Object msgStamp_ = "";

            private boolean success_;

            public static final Descriptors.Descriptor getDescriptor() {
                return RemoteChannelMessage.internal_static_com_qualerix_remotechannel_protobuf_Message_descriptor;
            }

            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return RemoteChannelMessage.internal_static_com_qualerix_remotechannel_protobuf_Message_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(Message.class, RemoteChannelMessage.Message.Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (RemoteChannelMessage.Message.alwaysUseFieldBuilders) {
                }
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Each negative mask is the complement of one presence bit: -2 is ~0x1 and clears
             * token, -3 is ~0x2 and so on down to -257, which is ~0x100 and clears success. Values
             * go back to their defaults at the same time.
             */
            public Builder clear() {
                super.clear();
                this.token_ = "";
                this.bitField0_ &= -2;
                this.from_ = "";
                this.bitField0_ &= -3;
                this.to_ = "";
                this.bitField0_ &= -5;
                this.msgId_ = "";
                this.bitField0_ &= -9;
                this.msgTopic_ = "";
                this.bitField0_ &= -17;
                this.msgTxt_ = "";
                this.bitField0_ &= -33;
                this.msgAtt_ = ByteString.EMPTY;
                this.bitField0_ &= -65;
                this.msgStamp_ = "";
                this.bitField0_ &= -129;
                this.success_ = false;
                this.bitField0_ &= -257;
                return this;
            }

            public Builder clone() {
                // Snapshots the current state without the required-field check, then merges it
                // into a fresh builder; only fields marked present are copied, so absent ones stay
                // at their defaults.
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return RemoteChannelMessage.internal_static_com_qualerix_remotechannel_protobuf_Message_descriptor;
            }

            public RemoteChannelMessage.Message getDefaultInstanceForType() {
                return RemoteChannelMessage.Message.getDefaultInstance();
            }

            /**
             * Throws UninitializedMessageException when any of the five checked string fields is
             * missing; use buildPartial to get an incomplete message instead.
             */
            public RemoteChannelMessage.Message build() {
                RemoteChannelMessage.Message result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies every value, present or not, into the new message; only the rebuilt presence
             * mask decides what counts as set. The stored String or ByteString references are
             * shared, not converted.
             */
            public RemoteChannelMessage.Message buildPartial() {
                RemoteChannelMessage.Message result = new RemoteChannelMessage.Message(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) == 1)
                    to_bitField0_ |= 1;
                result.token_ = this.token_;
                if ((from_bitField0_ & 0x2) ==  2)
                    to_bitField0_ |= 2;
                result.from_ = this.from_;
                if ((from_bitField0_ & 0x4) ==   4)
                    to_bitField0_ |= 4;
                result.to_ = this.to_;
                if ((from_bitField0_ & 0x8) ==   8)
                    to_bitField0_ |= 8;
                result.msgId_ = this.msgId_;
                if ((from_bitField0_ & 0x10) == 0x10)
                    to_bitField0_ |= 0x10;
                result.msgTopic_ = this.msgTopic_;
                if ((from_bitField0_ & 0x20) == 0x20)
                    to_bitField0_ |= 0x20;
                result.msgTxt_ = this.msgTxt_;
                if ((from_bitField0_ & 0x40) == 0x40)
                    to_bitField0_ |= 0x40;
                result.msgAtt_ = this.msgAtt_;
                if ((from_bitField0_ & 0x80) == 0x80)
                    to_bitField0_ |= 0x80;
                result.msgStamp_ = this.msgStamp_;
                if ((from_bitField0_ & 0x100) == 0x100)
                    to_bitField0_ |= 0x100;
                result.success_ = this.success_;
                // The mask is assigned only after all values are copied, and it contains only the
                // bits that were set on this builder.
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            /**
             * Generic merge entry point: messages of this type take the typed fast path, and any
             * other message goes through the reflective merge in the superclass.
             */
            public Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof RemoteChannelMessage.Message) {
                    return mergeFrom((RemoteChannelMessage.Message) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Overwrites only the fields that other marks as present and leaves the rest
             * unchanged, so merging twice from the same source gives the same result.
             */
            public Builder mergeFrom(RemoteChannelMessage.Message other) {
                // The default instance has no presence bits set, so merging it would change
                // nothing; the identity check skips the work.
                if (other == RemoteChannelMessage.Message.getDefaultInstance()) return this;
                if (other.hasToken()) {
                    this.bitField0_ |= 1;
                    this.token_ = other.token_;
                    onChanged();
                }
                if (other.hasFrom()) {
                    this.bitField0_ |= 2;
                    this.from_ = other.from_;
                    onChanged();
                }
                if (other.hasTo()) {
                    this.bitField0_ |= 4;
                    this.to_ = other.to_;
                    onChanged();
                }
                if (other.hasMsgId()) {
                    this.bitField0_ |= 8;
                    this.msgId_ = other.msgId_;
                    onChanged();
                }
                if (other.hasMsgTopic()) {
                    this.bitField0_ |= 0x10;
                    this.msgTopic_ = other.msgTopic_;
                    onChanged();
                }
                if (other.hasMsgTxt()) {
                    this.bitField0_ |= 0x20;
                    this.msgTxt_ = other.msgTxt_;
                    onChanged();
                }
                if (other.hasMsgAtt()) {
                    // Going through the setter sets the presence bit and calls onChanged, the same
                    // steps the inline branches above take by hand.
                    setMsgAtt(other.getMsgAtt());
                }
                if (other.hasMsgStamp()) {
                    this.bitField0_ |= 0x80;
                    this.msgStamp_ = other.msgStamp_;
                    onChanged();
                }
                if (other.hasSuccess()) {
                    setSuccess(other.getSuccess());
                }
                // Unknown fields from the source are merged in too, so they survive a builder
                // round trip.
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Same five-field check as Message.isInitialized but not cached, because the builder's
             * bits can change between calls.
             */
            public final boolean isInitialized() {
                if (!hasToken()) {
                    return false;
                }
                if (!hasFrom()) {
                    return false;
                }
                if (!hasTo()) {
                    return false;
                }
                if (!hasMsgId()) {
                    return false;
                }
                if (!hasMsgTopic()) {
                    return false;
                }
                return true;
            }

            /**
             * Parses one message from the stream and merges it into this builder.
             */
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                RemoteChannelMessage.Message parsedMessage = null;
                try {
                    parsedMessage = RemoteChannelMessage.Message.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // On a parse error, the fields read so far are recovered from the exception
                    // before it is rethrown.
                    parsedMessage = (Message) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    // Runs on success and failure alike, so a partly read message is merged into
                    // this builder before any exception reaches the caller.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasToken() {
                return (this.bitField0_ & 0x1) == 1;
            }

            /**
             * Same lazy decode and UTF-8-gated caching as Message.getToken, acting on the
             * builder's copy of the field; the builder getters that follow repeat this pattern for
             * their own fields.
             */
            public String getToken() {
                Object ref = this.token_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.token_ = s;
                    }
                    return s;
                }
                return (String) ref;
            }


            public ByteString getTokenBytes() {
                Object ref = this.token_;
                if ((ref instanceof String)) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.token_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Rejects null with NullPointerException. Any String, including "", marks the field
             * present and is stored as is until serialization encodes it.
             */
            public Builder setToken(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 1;
                this.token_ = value;
                onChanged();
                return this;
            }

            public Builder clearToken() {
                this.bitField0_ &= -2;
                // Resets to the default instance's value, which is "", and removes the presence
                // bit so the field no longer satisfies isInitialized.
                this.token_ = Message.getDefaultInstance().getToken();
                onChanged();
                return this;
            }

            /**
             * Stores the bytes without checking that they are valid UTF-8; getToken later decodes
             * them with replacement characters if they are not.
             */
            public Builder setTokenBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 1;
                this.token_ = value;
                onChanged();
                return this;
            }

            public boolean hasFrom() {
                return (this.bitField0_ & 0x2) ==  2;
            }

            public String getFrom() {
                Object ref = this.from_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.from_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getFromBytes() {
                Object ref = this.from_;
                if ((ref instanceof String)) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.from_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setFrom(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 2;
                this.from_ = value;
                onChanged();
                return this;
            }

            public Builder clearFrom() {
                this.bitField0_ &= -3;
                this.from_ = Message.getDefaultInstance().getFrom();
                onChanged();
                return this;
            }

            public Builder setFromBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 2;
                this.from_ = value;
                onChanged();
                return this;
            }

            public boolean hasTo() {
                return (this.bitField0_ & 0x4) ==   4;
            }

            public String getTo() {
                Object ref = this.to_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.to_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getToBytes() {
                Object ref = this.to_;
                if ((ref instanceof String)) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.to_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setTo(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 4;
                this.to_ = value;
                onChanged();
                return this;
            }

            public Builder clearTo() {
                this.bitField0_ &= -5;
                this.to_ = getDefaultInstance().getTo();
                onChanged();
                return this;
            }

            public Builder setToBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 4;
                this.to_ = value;
                onChanged();
                return this;
            }

            public boolean hasMsgId() {
                return (this.bitField0_ & 0x8) ==  8;
            }

            public String getMsgId() {
                Object ref = this.msgId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.msgId_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getMsgIdBytes() {
                Object ref = this.msgId_;
                if ((ref instanceof String)) {
                    ByteString b =  ByteString.copyFromUtf8((String) ref);
                    this.msgId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setMsgId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 8;
                this.msgId_ = value;
                onChanged();
                return this;
            }

            public Builder clearMsgId() {
                this.bitField0_ &= -9;
                this.msgId_ = getDefaultInstance().getMsgId();
                onChanged();
                return this;
            }

            public Builder setMsgIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 8;
                this.msgId_ = value;
                onChanged();
                return this;
            }

            public boolean hasMsgTopic() {
                return (this.bitField0_ & 0x10) == 0x10;
            }

            public String getMsgTopic() {
                Object ref = this.msgTopic_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.msgTopic_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }


            public ByteString getMsgTopicBytes() {
                Object ref = this.msgTopic_;
                if ((ref instanceof String)) {
                    ByteString b =  ByteString.copyFromUtf8((String) ref);
                    this.msgTopic_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setMsgTopic(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x10;
                this.msgTopic_ = value;
                onChanged();
                return this;
            }

            public Builder clearMsgTopic() {
                this.bitField0_ &= -17;
                this.msgTopic_ = getDefaultInstance().getMsgTopic();
                onChanged();
                return this;
            }

            public Builder setMsgTopicBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x10;
                this.msgTopic_ = value;
                onChanged();
                return this;
            }

            public boolean hasMsgTxt() {
                return (this.bitField0_ & 0x20) == 0x20;
            }

            public String getMsgTxt() {
                Object ref = this.msgTxt_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.msgTxt_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getMsgTxtBytes() {
                Object ref = this.msgTxt_;
                if ((ref instanceof String)) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.msgTxt_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setMsgTxt(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x20;
                this.msgTxt_ = value;
                onChanged();
                return this;
            }

            public Builder clearMsgTxt() {
                this.bitField0_ &= -33;
                this.msgTxt_ = getDefaultInstance().getMsgTxt();
                onChanged();
                return this;
            }

            public Builder setMsgTxtBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x20;
                this.msgTxt_ = value;
                onChanged();
                return this;
            }

            public boolean hasMsgAtt() {
                return (this.bitField0_ & 0x40) == 0x40;
            }

            public ByteString getMsgAtt() {
                return this.msgAtt_;
            }

            /**
             * The payload is stored by reference with no copy or validation; an empty ByteString
             * still counts as present.
             */
            public Builder setMsgAtt(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x40;
                this.msgAtt_ = value;
                onChanged();
                return this;
            }

            public Builder clearMsgAtt() {
                this.bitField0_ &= -65;
                // The default instance's payload is ByteString.EMPTY, so a cleared attachment
                // reads as empty, never null.
                this.msgAtt_ =  Message.getDefaultInstance().getMsgAtt();
                onChanged();
                return this;
            }

            public boolean hasMsgStamp() {
                return (this.bitField0_ & 0x80) == 0x80;
            }

            public String getMsgStamp() {
                Object ref = this.msgStamp_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        this.msgStamp_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getMsgStampBytes() {
                Object ref = this.msgStamp_;
                if ((ref instanceof String)) {
                    ByteString b =  ByteString.copyFromUtf8((String) ref);
                    this.msgStamp_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setMsgStamp(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x80;
                this.msgStamp_ = value;
                onChanged();
                return this;
            }

            public Builder clearMsgStamp() {
                this.bitField0_ &= -129;
                this.msgStamp_ = getDefaultInstance().getMsgStamp();
                onChanged();
                return this;
            }

            public Builder setMsgStampBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 0x80;
                this.msgStamp_ = value;
                onChanged();
                return this;
            }

            public boolean hasSuccess() {
                return (this.bitField0_ & 0x100) == 0x100;
            }

            public boolean getSuccess() {
                return this.success_;
            }

            /**
             * Setting false still sets bit 0x100, so hasSuccess returns true and the value is
             * written out.
             */
            public Builder setSuccess(boolean value) {
                this.bitField0_ |= 0x100;
                this.success_ = value;
                onChanged();
                return this;
            }

            public Builder clearSuccess() {
                this.bitField0_ &= -257;
                this.success_ = false;
                onChanged();
                return this;
            }
        }

        /**
         * Shared empty message returned by getDefaultInstance; mergeFrom compares against it by
         * identity.
         */
        private static final Message defaultInstance = new Message(true);

        static {
            // Fills the default instance's fields after it is created, because the noInit
            // constructor left them null; this step must follow the line above.
            Message.defaultInstance.initFields();
        }
    }

    /**
     * Descriptor of the Message type, taken from the file descriptor in the static block below.
     */
    private static final Descriptors.Descriptor internal_static_com_qualerix_remotechannel_protobuf_Message_descriptor;

    /**
     * Maps fields to Message and Builder accessors for reflective access; classes are bound on
     * first use through ensureFieldAccessorsInitialized.
     */
    private static GeneratedMessage.FieldAccessorTable internal_static_com_qualerix_remotechannel_protobuf_Message_fieldAccessorTable;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Set once by the assigner callback in the static block below; null until that block
     * completes.
     */
    private static Descriptors.FileDescriptor descriptor;

    static {
        // Serialized RemoteChannelMessage.proto file descriptor
        String[] descriptorData
                = {
                "\n\032RemoteChannelMessage.proto\022 com.qualerix." +
                        "remotechannel.protobuf\"\226\001\n\007Message\022\r\n\005t" +
                        "oken\030\001 \002(\t\022\f\n\004from\030\002 \002(\t\022\n\n\002to\030\003 \002(\t\022\r" +
                        "\n\005msgId\030\004 \002(\t\022\020\n\010msgTopic\030\005 \002(\t\022\016\n\006msgTx" +
                        "t\030\006 \001(\t\022\016\n\006msgAtt\030\007 \001(\014\022\020\n\010msgStamp\030\010 \001" +
                        "(\t\022\017\n\007success\030\t \001(\010B8\n com.qualerix.remotec" +
                        "hannel.protobufB\024RemoteChannelMessage"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner
                = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            // Called by the protobuf runtime with the built file descriptor, which is stored in
            // the outer static field.
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                RemoteChannelMessage.descriptor = root;
                // Returning null tells the runtime there are no extensions to register.
                return null;
            }
        };
        // Builds the file descriptor from the serialized data with no dependency files, then
        // invokes the assigner.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData
                , new Descriptors.FileDescriptor[]{}, assigner);
        // Takes the message type at index 0, which is the type that the Message and Builder
        // accessors work with.
        internal_static_com_qualerix_remotechannel_protobuf_Message_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Each name X is used to find the getX, hasX and setX style methods by reflection, so the
        // names must stay in field-number order and match the accessor methods above.
        RemoteChannelMessage.internal_static_com_qualerix_remotechannel_protobuf_Message_fieldAccessorTable
                = new GeneratedMessage.FieldAccessorTable(
                RemoteChannelMessage.internal_static_com_qualerix_remotechannel_protobuf_Message_descriptor,
                new String[]{
                        "Token", "From", "To",
                        "MsgId", "MsgTopic", "MsgTxt",
                        "MsgAtt", "MsgStamp", "Success",});
    }

    private RemoteChannelMessage() {}

    /**
     * Nothing to register, since this file defines no extensions.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {}
}
