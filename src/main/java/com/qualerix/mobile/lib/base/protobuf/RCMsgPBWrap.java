/*
 * Defines one immutable message type with six optional-or-required string fields and one repeated
 * bytes field, and its mutable builder, using the protobuf runtime. Parsing reads tagged fields
 * from a CodedInputStream into a new message; building copies a builder's fields and presence bits
 * into a message. Both classes store each string as either a String or a ByteString and convert
 * lazily on first access, so the form read last is cached. A static initializer builds the file
 * descriptor and field accessor table that reflection, builders and the parser depend on; it runs
 * the first time any member of the outer class is reached.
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
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RCMsgPBWrap {
	  private RCMsgPBWrap() {}
	  /**
	   * Has an empty body, so calling it leaves the registry unchanged.
	   */
	  public static void registerAllExtensions(
	      ExtensionRegistry registry) {
	  }
	  /**
	   * Holds parsed or built values read-only. The string fields are typed Object so the getters
	   * can swap between String and ByteString without copying on every call.
	   */
	  public static final class RCMsgPB extends
	      GeneratedMessage
	      implements RCMsgPBOrBuilder {
	    // Use RCMsgPB.newBuilder() to construct.
	    private RCMsgPB(GeneratedMessage.Builder<?> builder) {
	      super(builder);
	      // Carries unrecognized fields collected by the builder into the message, so writeTo
	      // re-emits them.
	      this.unknownFields = builder.getUnknownFields();
	    }
	    /**
	     * Used only for the default instance; the flag is ignored and fields stay null until the
	     * static block calls initFields.
	     */
	    private RCMsgPB(boolean noInit) { this.unknownFields = UnknownFieldSet.getDefaultInstance(); }
	    
	    /**
	     * Assigned once in the static block at the end of the class; all its presence bits are
	     * zero, so every has method returns false on it.
	     */
	    private static final RCMsgPB defaultInstance;
	    public static RCMsgPB getDefaultInstance() {
	      return defaultInstance;
	    }
	    
	    public RCMsgPB getDefaultInstanceForType() {
	      return defaultInstance;
	    }
	    
	    private final UnknownFieldSet unknownFields;
	    @Override
	    public final UnknownFieldSet
	        getUnknownFields() {
	      return this.unknownFields;
	    }
	    /**
	     * Reads tags until end of input (tag 0) or an end-group tag, setting a presence bit for
	     * each known field. A tag is the field number shifted left by 3, OR'd with wire type 2
	     * (length-delimited): field 1 gives 10, field 6 gives 50, field 7 gives 58. A repeated
	     * field seen more than once appends; a scalar seen twice keeps the last value.
	     */
	    private RCMsgPB(
	        CodedInputStream input,
	        ExtensionRegistryLite extensionRegistry)
	        throws InvalidProtocolBufferException {
	      // Sets "" and an empty list first, so fields absent from the input read as defaults, not
	      // null.
	      initFields();
	      // Local bit 0x20 records that msgAtts_ has been replaced by a private ArrayList; it is
	      // separate from bitField0_, where 0x20 means msgStamp is present.
	      int mutable_bitField0_ = 0;
	      UnknownFieldSet.Builder unknownFields =
	          UnknownFieldSet.newBuilder();
	      try {
	        boolean done = false;
	        while (!done) {
	          int tag = input.readTag();
	          switch (tag) {
	            case 0:
	              done = true;
	              break;
	            default: {
	              // Unrecognized tags are stored in unknownFields; a false return means an
	              // end-group tag, which ends this message.
	              if (!parseUnknownField(input, unknownFields,
	                                     extensionRegistry, tag)) {
	                done = true;
	              }
	              break;
	            }
	            case 10: {
	              bitField0_ |= 0x00000001;
	              from_ = input.readBytes();
	              break;
	            }
	            case 18: {
	              bitField0_ |= 0x00000002;
	              to_ = input.readBytes();
	              break;
	            }
	            case 26: {
	              bitField0_ |= 0x00000004;
	              msgId_ = input.readBytes();
	              break;
	            }
	            case 34: {
	              bitField0_ |= 0x00000008;
	              msgTopic_ = input.readBytes();
	              break;
	            }
	            case 42: {
	              bitField0_ |= 0x00000010;
	              msgTxt_ = input.readBytes();
	              break;
	            }
	            case 50: {
	              // Allocates the list only on the first attachment, replacing the shared empty
	              // list from initFields.
	              if (!((mutable_bitField0_ & 0x00000020) == 0x00000020)) {
	                msgAtts_ = new ArrayList<ByteString>();
	                mutable_bitField0_ |= 0x00000020;
	              }
	              msgAtts_.add(input.readBytes());
	              break;
	            }
	            case 58: {
	              bitField0_ |= 0x00000020;
	              msgStamp_ = input.readBytes();
	              break;
	            }
	          }
	        }
	      } catch (InvalidProtocolBufferException e) {
	        // Attaches the partly filled message, so callers such as Builder.mergeFrom can keep
	        // what was read before the error.
	        throw e.setUnfinishedMessage(this);
	      } catch (IOException e) {
	        // Any other I/O error is rethrown as the protobuf exception type, with the partial
	        // message attached.
	        throw new InvalidProtocolBufferException(
	            e.getMessage()).setUnfinishedMessage(this);
	      } finally {
	        // Runs on success and on failure, so even a partial message exposes a list callers
	        // cannot modify.
	        if (((mutable_bitField0_ & 0x00000020) == 0x00000020)) {
	          msgAtts_ = Collections.unmodifiableList(msgAtts_);
	        }
	        this.unknownFields = unknownFields.build();
	        makeExtensionsImmutable();
	      }
	    }
	    public static final Descriptors.Descriptor
	        getDescriptor() {
	      return RCMsgPBWrap.internal_static_protocol_RCMsgPB_descriptor;
	    }
	    
	    @Override
	    protected FieldAccessorTable
	        internalGetFieldAccessorTable() {
	      // Binds the shared accessor table to these classes on first use; the table itself is
	      // built in the outer static block.
	      return RCMsgPBWrap.internal_static_protocol_RCMsgPB_fieldAccessorTable
	          .ensureFieldAccessorsInitialized(
	              RCMsgPB.class, RCMsgPB.Builder.class);
	    }
	    
	    /**
	     * Each parse creates a new message through the stream constructor; the parseFrom and
	     * parseDelimitedFrom helpers all route through it.
	     */
	    public static Parser<RCMsgPB> PARSER =
	        new AbstractParser<RCMsgPB>() {
	      public RCMsgPB parsePartialFrom(
	          CodedInputStream input,
	          ExtensionRegistryLite extensionRegistry)
	          throws InvalidProtocolBufferException {
	        return new RCMsgPB(input, extensionRegistry);
	      }
	    };
	    
	    @Override
	    public Parser<RCMsgPB> getParserForType() {
	      return PARSER;
	    }
	    
	    /**
	     * Presence bits: 0x01 from, 0x02 to, 0x04 msgId, 0x08 msgTopic, 0x10 msgTxt, 0x20
	     * msgStamp. The repeated field has no bit; emptiness stands for absence.
	     */
	    private int bitField0_;
	    public static final int FROM_FIELD_NUMBER = 1;
	    private Object from_;
	    public boolean hasFrom() {
	      return ((bitField0_ & 0x00000001) == 0x00000001);
	    }
	    /**
	     * A ByteString is decoded as UTF-8 on each call until it proves valid, and is cached as a
	     * String only then, so invalid bytes remain available unchanged through getFromBytes.
	     */
	    public String getFrom() {
	      Object ref = from_;
	      if (ref instanceof String) {
	        return (String) ref;
	      } else {
	        ByteString bs = 
	            (ByteString) ref;
	        String s = bs.toStringUtf8();
	        if (bs.isValidUtf8()) {
	          from_ = s;
	        }
	        return s;
	      }
	    }
	    public ByteString
	        getFromBytes() {
	      // Encodes a cached String to UTF-8 and stores the ByteString, so repeated serialization
	      // does not re-encode.
	      Object ref = from_;
	      if (ref instanceof String) {
	        ByteString b = 
	            ByteString.copyFromUtf8(
	                (String) ref);
	        from_ = b;
	        return b;
	      } else {
	        return (ByteString) ref;
	      }
	    }
	    public static final int TO_FIELD_NUMBER = 2;
	    private Object to_;
	    public boolean hasTo() {
	      return ((bitField0_ & 0x00000002) == 0x00000002);
	    }
	    /**
	     * Same lazy decode as getFrom, applied to the to field.
	     */
	    public String getTo() {
	      Object ref = to_;
	      if (ref instanceof String) {
	        return (String) ref;
	      } else {
	        ByteString bs = 
	            (ByteString) ref;
	        String s = bs.toStringUtf8();
	        if (bs.isValidUtf8()) {
	          to_ = s;
	        }
	        return s;
	      }
	    }
	    public ByteString
	        getToBytes() {
	      Object ref = to_;
	      if (ref instanceof String) {
	        ByteString b = 
	            ByteString.copyFromUtf8(
	                (String) ref);
	        to_ = b;
	        return b;
	      } else {
	        return (ByteString) ref;
	      }
	    }
	    public static final int MSGID_FIELD_NUMBER = 3;
	    private Object msgId_;
	    public boolean hasMsgId() {
	      return ((bitField0_ & 0x00000004) == 0x00000004);
	    }
	    /**
	     * Same lazy decode as getFrom, applied to msgId.
	     */
	    public String getMsgId() {
	      Object ref = msgId_;
	      if (ref instanceof String) {
	        return (String) ref;
	      } else {
	        ByteString bs = 
	            (ByteString) ref;
	        String s = bs.toStringUtf8();
	        if (bs.isValidUtf8()) {
	          msgId_ = s;
	        }
	        return s;
	      }
	    }
	    public ByteString
	        getMsgIdBytes() {
	      Object ref = msgId_;
	      if (ref instanceof String) {
	        ByteString b = 
	            ByteString.copyFromUtf8(
	                (String) ref);
	        msgId_ = b;
	        return b;
	      } else {
	        return (ByteString) ref;
	      }
	    }
	    public static final int MSGTOPIC_FIELD_NUMBER = 4;
	    private Object msgTopic_;
	    public boolean hasMsgTopic() {
	      return ((bitField0_ & 0x00000008) == 0x00000008);
	    }
	    /**
	     * Same lazy decode as getFrom, applied to msgTopic.
	     */
	    public String getMsgTopic() {
	      Object ref = msgTopic_;
	      if (ref instanceof String) {
	        return (String) ref;
	      } else {
	        ByteString bs = 
	            (ByteString) ref;
	        String s = bs.toStringUtf8();
	        if (bs.isValidUtf8()) {
	          msgTopic_ = s;
	        }
	        return s;
	      }
	    }
	    public ByteString
	        getMsgTopicBytes() {
	      Object ref = msgTopic_;
	      if (ref instanceof String) {
	        ByteString b = 
	            ByteString.copyFromUtf8(
	                (String) ref);
	        msgTopic_ = b;
	        return b;
	      } else {
	        return (ByteString) ref;
	      }
	    }
	    public static final int MSGTXT_FIELD_NUMBER = 5;
	    private Object msgTxt_;
	    public boolean hasMsgTxt() {
	      return ((bitField0_ & 0x00000010) == 0x00000010);
	    }
	    /**
	     * Same lazy decode as getFrom, applied to msgTxt.
	     */
	    public String getMsgTxt() {
	      Object ref = msgTxt_;
	      if (ref instanceof String) {
	        return (String) ref;
	      } else {
	        ByteString bs = 
	            (ByteString) ref;
	        String s = bs.toStringUtf8();
	        if (bs.isValidUtf8()) {
	          msgTxt_ = s;
	        }
	        return s;
	      }
	    }
	    public ByteString
	        getMsgTxtBytes() {
	      Object ref = msgTxt_;
	      if (ref instanceof String) {
	        ByteString b = 
	            ByteString.copyFromUtf8(
	                (String) ref);
	        msgTxt_ = b;
	        return b;
	      } else {
	        return (ByteString) ref;
	      }
	    }
	    public static final int MSGATTS_FIELD_NUMBER = 6;
	    private List<ByteString> msgAtts_;
	    public List<ByteString>
	        getMsgAttsList() {
	      // Returns the stored list itself; lists coming from parsing or buildPartial are wrapped
	      // as unmodifiable, and the default is the immutable empty list.
	      return msgAtts_;
	    }
	    public int getMsgAttsCount() {
	      return msgAtts_.size();
	    }
	    public ByteString getMsgAtts(int index) {
	      return msgAtts_.get(index);
	    }
	    public static final int MSGSTAMP_FIELD_NUMBER = 7;
	    private Object msgStamp_;
	    public boolean hasMsgStamp() {
	      return ((bitField0_ & 0x00000020) == 0x00000020);
	    }
	    /**
	     * Same lazy decode as getFrom; its presence is bit 0x20 in the message but 0x40 in the
	     * builder.
	     */
	    public String getMsgStamp() {
	      Object ref = msgStamp_;
	      if (ref instanceof String) {
	        return (String) ref;
	      } else {
	        ByteString bs = 
	            (ByteString) ref;
	        String s = bs.toStringUtf8();
	        if (bs.isValidUtf8()) {
	          msgStamp_ = s;
	        }
	        return s;
	      }
	    }
	    public ByteString
	        getMsgStampBytes() {
	      Object ref = msgStamp_;
	      if (ref instanceof String) {
	        ByteString b = 
	            ByteString.copyFromUtf8(
	                (String) ref);
	        msgStamp_ = b;
	        return b;
	      } else {
	        return (ByteString) ref;
	      }
	    }
	    
	    private void initFields() {
	      from_ = "";
	      to_ = "";
	      msgId_ = "";
	      msgTopic_ = "";
	      msgTxt_ = "";
	      msgAtts_ = Collections.emptyList();
	      msgStamp_ = "";
	    }
	    /**
	     * Caches the check as -1 (not yet computed), 0 (false) or 1 (true); the fields never
	     * change, so the result stays valid.
	     */
	    private byte memoizedIsInitialized = -1;
	    public final boolean isInitialized() {
	      byte isInitialized = memoizedIsInitialized;
	      if (isInitialized != -1) return isInitialized == 1;
	
	      // to and msgId must both be present. A message missing either can exist through
	      // buildPartial or partial parsing, but build() rejects it.
	      if (!hasTo()) {
	        memoizedIsInitialized = 0;
	        return false;
	      }
	      if (!hasMsgId()) {
	        memoizedIsInitialized = 0;
	        return false;
	      }
	      memoizedIsInitialized = 1;
	      return true;
	    }
	    
	    public void writeTo(CodedOutputStream output)
	                        throws IOException {
	      // Fills memoizedSerializedSize before any bytes are written; the return value is not
	      // needed here.
	      getSerializedSize();
	      if (((bitField0_ & 0x00000001) == 0x00000001)) {
	        output.writeBytes(1, getFromBytes());
	      }
	      if (((bitField0_ & 0x00000002) == 0x00000002)) {
	        output.writeBytes(2, getToBytes());
	      }
	      if (((bitField0_ & 0x00000004) == 0x00000004)) {
	        output.writeBytes(3, getMsgIdBytes());
	      }
	      if (((bitField0_ & 0x00000008) == 0x00000008)) {
	        output.writeBytes(4, getMsgTopicBytes());
	      }
	      if (((bitField0_ & 0x00000010) == 0x00000010)) {
	        output.writeBytes(5, getMsgTxtBytes());
	      }
	      // Each attachment is written as its own field-6 record, even when it is empty.
	      for (int i = 0; i < msgAtts_.size(); i++) {
	        output.writeBytes(6, msgAtts_.get(i));
	      }
	      if (((bitField0_ & 0x00000020) == 0x00000020)) {
	        output.writeBytes(7, getMsgStampBytes());
	      }
	      // Unknown fields are appended after known ones, so unrecognized input survives a
	      // parse-and-write round trip.
	      getUnknownFields().writeTo(output);
	    }
	    
	    private int memoizedSerializedSize = -1;
	    /**
	     * Sums tag, length prefix and payload for each present field, then caches the total, which
	     * is valid because the field contents never change.
	     */
	    public int getSerializedSize() {
	      int size = memoizedSerializedSize;
	      if (size != -1) return size;
	    
	      size = 0;
	      if (((bitField0_ & 0x00000001) == 0x00000001)) {
	        size += CodedOutputStream
	          .computeBytesSize(1, getFromBytes());
	      }
	      if (((bitField0_ & 0x00000002) == 0x00000002)) {
	        size += CodedOutputStream
	          .computeBytesSize(2, getToBytes());
	      }
	      if (((bitField0_ & 0x00000004) == 0x00000004)) {
	        size += CodedOutputStream
	          .computeBytesSize(3, getMsgIdBytes());
	      }
	      if (((bitField0_ & 0x00000008) == 0x00000008)) {
	        size += CodedOutputStream
	          .computeBytesSize(4, getMsgTopicBytes());
	      }
	      if (((bitField0_ & 0x00000010) == 0x00000010)) {
	        size += CodedOutputStream
	          .computeBytesSize(5, getMsgTxtBytes());
	      }
	      {
	        int dataSize = 0;
	        // computeBytesSizeNoTag counts the length varint plus the payload: 3 bytes costs
	        // 1+3=4, and 200 bytes costs 2+200=202.
	        for (int i = 0; i < msgAtts_.size(); i++) {
	          dataSize += CodedOutputStream
	            .computeBytesSizeNoTag(msgAtts_.get(i));
	        }
	        size += dataSize;
	        // Field 6's tag, 50, fits in one varint byte, so each element adds exactly 1. For the
	        // two attachments above, the total is 206+2=208.
	        size += 1 * getMsgAttsList().size();
	      }
	      if (((bitField0_ & 0x00000020) == 0x00000020)) {
	        size += CodedOutputStream
	          .computeBytesSize(7, getMsgStampBytes());
	      }
	      size += getUnknownFields().getSerializedSize();
	      memoizedSerializedSize = size;
	      return size;
	    }
	    
	    private static final long serialVersionUID = 0L;
	    /**
	     * Java serialization is handed to the superclass's replacement object, not to this class's
	     * fields.
	     */
	    @Override
	    protected Object writeReplace()
	        throws ObjectStreamException {
	      return super.writeReplace();
	    }
	
	    public static RCMsgPB parseFrom(
	        ByteString data)
	        throws InvalidProtocolBufferException {
	      return PARSER.parseFrom(data);
	    }
	    public static RCMsgPB parseFrom(
	        ByteString data,
	        ExtensionRegistryLite extensionRegistry)
	        throws InvalidProtocolBufferException {
	      return PARSER.parseFrom(data, extensionRegistry);
	    }
	    public static RCMsgPB parseFrom(byte[] data)
	        throws InvalidProtocolBufferException {
	      return PARSER.parseFrom(data);
	    }
	    public static RCMsgPB parseFrom(
	        byte[] data,
	        ExtensionRegistryLite extensionRegistry)
	        throws InvalidProtocolBufferException {
	      return PARSER.parseFrom(data, extensionRegistry);
	    }
	    public static RCMsgPB parseFrom(InputStream input)
	        throws IOException {
	      return PARSER.parseFrom(input);
	    }
	    public static RCMsgPB parseFrom(
	        InputStream input,
	        ExtensionRegistryLite extensionRegistry)
	        throws IOException {
	      return PARSER.parseFrom(input, extensionRegistry);
	    }
	    public static RCMsgPB parseDelimitedFrom(InputStream input)
	        throws IOException {
	      return PARSER.parseDelimitedFrom(input);
	    }
	    public static RCMsgPB parseDelimitedFrom(
	        InputStream input,
	        ExtensionRegistryLite extensionRegistry)
	        throws IOException {
	      return PARSER.parseDelimitedFrom(input, extensionRegistry);
	    }
	    public static RCMsgPB parseFrom(
	        CodedInputStream input)
	        throws IOException {
	      return PARSER.parseFrom(input);
	    }
	    public static RCMsgPB parseFrom(
	        CodedInputStream input,
	        ExtensionRegistryLite extensionRegistry)
	        throws IOException {
	      return PARSER.parseFrom(input, extensionRegistry);
	    }
	    
	    public static Builder newBuilder() { return Builder.create(); }
	    public Builder newBuilderForType() { return newBuilder(); }
	    /**
	     * Copies every present field of prototype into a fresh builder; the attachment list is
	     * shared until the builder next changes it.
	     */
	    public static Builder newBuilder(RCMsgPB prototype) {
	      return newBuilder().mergeFrom(prototype);
	    }
	    public Builder toBuilder() { return newBuilder(this); }
	
	    @Override
	    protected Builder newBuilderForType(
	        BuilderParent parent) {
	      Builder builder = new Builder(parent);
	      return builder;
	    }
	    
	    /**
	     * Collects field values before building. It uses the same String/ByteString caching as the
	     * message, plus a copy-on-write attachment list.
	     */
	    public static final class Builder extends
	        GeneratedMessage.Builder<Builder>
	       implements RCMsgPBOrBuilder {
	      public static final Descriptors.Descriptor
	          getDescriptor() {
	        return RCMsgPBWrap.internal_static_protocol_RCMsgPB_descriptor;
	      }
	      
	      @Override
	      protected FieldAccessorTable
	          internalGetFieldAccessorTable() {
	        return RCMsgPBWrap.internal_static_protocol_RCMsgPB_fieldAccessorTable
	            .ensureFieldAccessorsInitialized(
	                RCMsgPB.class, RCMsgPB.Builder.class);
	      }
	      
	      private Builder() {
	        maybeForceBuilderInitialization();
	      }
	      
	      private Builder(
	          BuilderParent parent) {
	        super(parent);
	        maybeForceBuilderInitialization();
	      }
	      /**
	       * The condition has no body, so this call changes nothing.
	       */
	      private void maybeForceBuilderInitialization() {
	        if (RCMsgPB.alwaysUseFieldBuilders) {
	        }
	      }
	      private static Builder create() {
	        return new Builder();
	      }
	      
	      /**
	       * Resets every field and presence bit, including 0x20, which makes the next attachment
	       * edit allocate a fresh list.
	       */
	      public Builder clear() {
	        super.clear();
	        from_ = "";
	        bitField0_ = (bitField0_ & ~0x00000001);
	        to_ = "";
	        bitField0_ = (bitField0_ & ~0x00000002);
	        msgId_ = "";
	        bitField0_ = (bitField0_ & ~0x00000004);
	        msgTopic_ = "";
	        bitField0_ = (bitField0_ & ~0x00000008);
	        msgTxt_ = "";
	        bitField0_ = (bitField0_ & ~0x00000010);
	        msgAtts_ = Collections.emptyList();
	        bitField0_ = (bitField0_ & ~0x00000020);
	        msgStamp_ = "";
	        bitField0_ = (bitField0_ & ~0x00000040);
	        return this;
	      }
	      
	      /**
	       * buildPartial freezes this builder's list. The new builder then adopts that frozen
	       * list, so the clone and the original each copy before their next list edit.
	       */
	      public Builder clone() {
	        return create().mergeFrom(buildPartial());
	      }
	      
	      public Descriptors.Descriptor
	          getDescriptorForType() {
	        return RCMsgPBWrap.internal_static_protocol_RCMsgPB_descriptor;
	      }
	      
	      public RCMsgPB getDefaultInstanceForType() {
	        return RCMsgPB.getDefaultInstance();
	      }
	      
	      /**
	       * Throws when to or msgId is unset; use buildPartial to get an incomplete message.
	       */
	      public RCMsgPB build() {
	        RCMsgPB result = buildPartial();
	        if (!result.isInitialized()) {
	          throw newUninitializedMessageException(result);
	        }
	        return result;
	      }
	      
	      /**
	       * Copies fields into a new message. Builder bits 0x01 to 0x10 carry over unchanged, and
	       * builder bit 0x40 (msgStamp) becomes message bit 0x20.
	       */
	      public RCMsgPB buildPartial() {
	        RCMsgPB result = new RCMsgPB(this);
	        int from_bitField0_ = bitField0_;
	        int to_bitField0_ = 0;
	        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
	          to_bitField0_ |= 0x00000001;
	        }
	        result.from_ = from_;
	        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
	          to_bitField0_ |= 0x00000002;
	        }
	        result.to_ = to_;
	        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
	          to_bitField0_ |= 0x00000004;
	        }
	        result.msgId_ = msgId_;
	        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
	          to_bitField0_ |= 0x00000008;
	        }
	        result.msgTopic_ = msgTopic_;
	        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
	          to_bitField0_ |= 0x00000010;
	        }
	        result.msgTxt_ = msgTxt_;
	        // When the builder owns a mutable list, it is wrapped and the ownership bit cleared.
	        // The message keeps a read-only view, and the builder's next edit copies instead of
	        // changing that list.
	        if (((bitField0_ & 0x00000020) == 0x00000020)) {
	          msgAtts_ = Collections.unmodifiableList(msgAtts_);
	          bitField0_ = (bitField0_ & ~0x00000020);
	        }
	        result.msgAtts_ = msgAtts_;
	        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
	          to_bitField0_ |= 0x00000020;
	        }
	        result.msgStamp_ = msgStamp_;
	        result.bitField0_ = to_bitField0_;
	        onBuilt();
	        return result;
	      }
	      
	      /**
	       * Other message types go through the superclass's descriptor-based merge; this type
	       * takes the typed path below.
	       */
	      public Builder mergeFrom(Message other) {
	        if (other instanceof RCMsgPB) {
	          return mergeFrom((RCMsgPB)other);
	        } else {
	          super.mergeFrom(other);
	          return this;
	        }
	      }
	      
	      /**
	       * Present scalars in other overwrite this builder's values; attachments are appended.
	       * For example, [a] merged with [b,c] gives [a,b,c].
	       */
	      public Builder mergeFrom(RCMsgPB other) {
	        // The default instance has nothing set, so merging it changes nothing.
	        if (other == RCMsgPB.getDefaultInstance()) return this;
	        if (other.hasFrom()) {
	          bitField0_ |= 0x00000001;
	          from_ = other.from_;
	          onChanged();
	        }
	        if (other.hasTo()) {
	          bitField0_ |= 0x00000002;
	          to_ = other.to_;
	          onChanged();
	        }
	        if (other.hasMsgId()) {
	          bitField0_ |= 0x00000004;
	          msgId_ = other.msgId_;
	          onChanged();
	        }
	        if (other.hasMsgTopic()) {
	          bitField0_ |= 0x00000008;
	          msgTopic_ = other.msgTopic_;
	          onChanged();
	        }
	        if (other.hasMsgTxt()) {
	          bitField0_ |= 0x00000010;
	          msgTxt_ = other.msgTxt_;
	          onChanged();
	        }
	        if (!other.msgAtts_.isEmpty()) {
	          // An empty builder list simply takes other's list; clearing 0x20 marks it as not
	          // owned, so a later edit copies it first.
	          if (msgAtts_.isEmpty()) {
	            msgAtts_ = other.msgAtts_;
	            bitField0_ = (bitField0_ & ~0x00000020);
	          } else {
	            ensureMsgAttsIsMutable();
	            msgAtts_.addAll(other.msgAtts_);
	          }
	          onChanged();
	        }
	        if (other.hasMsgStamp()) {
	          bitField0_ |= 0x00000040;
	          msgStamp_ = other.msgStamp_;
	          onChanged();
	        }
	        // Unknown fields from other are combined with this builder's through the superclass.
	        this.mergeUnknownFields(other.getUnknownFields());
	        return this;
	      }
	      
	      /**
	       * Computed afresh on each call, since builder fields can still change; the rule is the
	       * same as the message's (to and msgId present).
	       */
	      public final boolean isInitialized() {
	        if (!hasTo()) {
	          
	          return false;
	        }
	        if (!hasMsgId()) {
	          
	          return false;
	        }
	        return true;
	      }
	      
	      /**
	       * Merges whatever was parsed even when parsing fails, then rethrows. The builder can
	       * therefore hold a partial result after an exception.
	       */
	      public Builder mergeFrom(
	          CodedInputStream input,
	          ExtensionRegistryLite extensionRegistry)
	          throws IOException {
	        RCMsgPB parsedMessage = null;
	        try {
	          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
	        } catch (InvalidProtocolBufferException e) {
	          parsedMessage = (RCMsgPB) e.getUnfinishedMessage();
	          throw e;
	        } finally {
	          if (parsedMessage != null) {
	            mergeFrom(parsedMessage);
	          }
	        }
	        return this;
	      }
	      /**
	       * Builder bits: 0x01 to 0x10 as in the message, 0x20 for an owned mutable attachment
	       * list, 0x40 for msgStamp presence.
	       */
	      private int bitField0_;
	      
	      private Object from_ = "";
	      public boolean hasFrom() {
	        return ((bitField0_ & 0x00000001) == 0x00000001);
	      }
	      /**
	       * Unlike the message getter, this caches the decoded String even when the bytes are not
	       * valid UTF-8.
	       */
	      public String getFrom() {
	        Object ref = from_;
	        if (!(ref instanceof String)) {
	          String s = ((ByteString) ref).toStringUtf8();
	          from_ = s;
	          return s;
	        } else {
	          return (String) ref;
	        }
	      }
	      public ByteString
	          getFromBytes() {
	        Object ref = from_;
	        if (ref instanceof String) {
	          ByteString b = 
	              ByteString.copyFromUtf8(
	                  (String) ref);
	          from_ = b;
	          return b;
	        } else {
	          return (ByteString) ref;
	        }
	      }
	      /**
	       * Null is rejected with NullPointerException, while "" is accepted and marks the field
	       * present.
	       */
	      public Builder setFrom(
	          String value) {
	        if (value == null) {
	    throw new NullPointerException();
	  }
	  bitField0_ |= 0x00000001;
	        from_ = value;
	        onChanged();
	        return this;
	      }
	      /**
	       * Restores the default value "" and clears presence, so hasFrom returns false until the
	       * field is set again.
	       */
	      public Builder clearFrom() {
	        bitField0_ = (bitField0_ & ~0x00000001);
	        from_ = getDefaultInstance().getFrom();
	        onChanged();
	        return this;
	      }
	      /**
	       * Stores the bytes unchecked; decoding happens only when getFrom is called.
	       */
	      public Builder setFromBytes(
	          ByteString value) {
	        if (value == null) {
	    throw new NullPointerException();
	  }
	  bitField0_ |= 0x00000001;
	        from_ = value;
	        onChanged();
	        return this;
	      }
	      
	      private Object to_ = "";
	      public boolean hasTo() {
	        return ((bitField0_ & 0x00000002) == 0x00000002);
	      }
	      public String getTo() {
	        Object ref = to_;
	        if (!(ref instanceof String)) {
	          String s = ((ByteString) ref).toStringUtf8();
	          to_ = s;
	          return s;
	        } else {
	          return (String) ref;
	        }
	      }
	      public ByteString
	          getToBytes() {
	        Object ref = to_;
	        if (ref instanceof String) {
	          ByteString b = 
	              ByteString.copyFromUtf8(
	                  (String) ref);
	          to_ = b;
	          return b;
	        } else {
	          return (ByteString) ref;
	        }
	      }
	      /**
	       * Sets one of the two fields that build() requires; null throws NullPointerException.
	       */
	      public Builder setTo(
	          String value) {
	        if (value == null) {
	    throw new NullPointerException();
	  }
	  bitField0_ |= 0x00000002;
	        to_ = value;
	        onChanged();
	        return this;
	      }
	      /**
	       * Clearing to makes build() throw until it is set again.
	       */
	      public Builder clearTo() {
	        bitField0_ = (bitField0_ & ~0x00000002);
	        to_ = getDefaultInstance().getTo();
	        onChanged();
	        return this;
	      }
	      public Builder setToBytes(
	          ByteString value) {
	        if (value == null) {
	    throw new NullPointerException();
	  }
	  bitField0_ |= 0x00000002;
	        to_ = value;
	        onChanged();
	        return this;
	      }
	      
	      private Object msgId_ = "";
	      public boolean hasMsgId() {
	        return ((bitField0_ & 0x00000004) == 0x00000004);
	      }
	      public String getMsgId() {
	        Object ref = msgId_;
	        if (!(ref instanceof String)) {
	          String s = ((ByteString) ref).toStringUtf8();
	          msgId_ = s;
	          return s;
	        } else {
	          return (String) ref;
	        }
	      }
	      public ByteString
	          getMsgIdBytes() {
	        Object ref = msgId_;
	        if (ref instanceof String) {
	          ByteString b = 
	              ByteString.copyFromUtf8(
	                  (String) ref);
	          msgId_ = b;
	          return b;
	        } else {
	          return (ByteString) ref;
	        }
	      }
	      /**
	       * Sets the other field that build() requires; null throws NullPointerException.
	       */
	      public Builder setMsgId(
	          String value) {
	        if (value == null) {
	    throw new NullPointerException();
	  }
	  bitField0_ |= 0x00000004;
	        msgId_ = value;
	        onChanged();
	        return this;
	      }
	      /**
	       * Clearing msgId makes build() throw until it is set again.
	       */
	      public Builder clearMsgId() {
	        bitField0_ = (bitField0_ & ~0x00000004);
	        msgId_ = getDefaultInstance().getMsgId();
	        onChanged();
	        return this;
	      }
	      public Builder setMsgIdBytes(
	          ByteString value) {
	        if (value == null) {
	    throw new NullPointerException();
	  }
	  bitField0_ |= 0x00000004;
	        msgId_ = value;
	        onChanged();
	        return this;
	      }
	      
	      private Object msgTopic_ = "";
	      public boolean hasMsgTopic() {
	        return ((bitField0_ & 0x00000008) == 0x00000008);
	      }
	      public String getMsgTopic() {
	        Object ref = msgTopic_;
	        if (!(ref instanceof String)) {
	          String s = ((ByteString) ref).toStringUtf8();
	          msgTopic_ = s;
	          return s;
	        } else {
	          return (String) ref;
	        }
	      }
	      public ByteString
	          getMsgTopicBytes() {
	        Object ref = msgTopic_;
	        if (ref instanceof String) {
	          ByteString b = 
	              ByteString.copyFromUtf8(
	                  (String) ref);
	          msgTopic_ = b;
	          return b;
	        } else {
	          return (ByteString) ref;
	        }
	      }
	      public Builder setMsgTopic(
	          String value) {
	        if (value == null) {
	    throw new NullPointerException();
	  }
	  bitField0_ |= 0x00000008;
	        msgTopic_ = value;
	        onChanged();
	        return this;
	      }
	      public Builder clearMsgTopic() {
	        bitField0_ = (bitField0_ & ~0x00000008);
	        msgTopic_ = getDefaultInstance().getMsgTopic();
	        onChanged();
	        return this;
	      }
	      public Builder setMsgTopicBytes(
	          ByteString value) {
	        if (value == null) {
	    throw new NullPointerException();
	  }
	  bitField0_ |= 0x00000008;
	        msgTopic_ = value;
	        onChanged();
	        return this;
	      }
	      
	      private Object msgTxt_ = "";
	      public boolean hasMsgTxt() {
	        return ((bitField0_ & 0x00000010) == 0x00000010);
	      }
	      public String getMsgTxt() {
	        Object ref = msgTxt_;
	        if (!(ref instanceof String)) {
	          String s = ((ByteString) ref).toStringUtf8();
	          msgTxt_ = s;
	          return s;
	        } else {
	          return (String) ref;
	        }
	      }
	      public ByteString
	          getMsgTxtBytes() {
	        Object ref = msgTxt_;
	        if (ref instanceof String) {
	          ByteString b = 
	              ByteString.copyFromUtf8(
	                  (String) ref);
	          msgTxt_ = b;
	          return b;
	        } else {
	          return (ByteString) ref;
	        }
	      }
	      public Builder setMsgTxt(
	          String value) {
	        if (value == null) {
	    throw new NullPointerException();
	  }
	  bitField0_ |= 0x00000010;
	        msgTxt_ = value;
	        onChanged();
	        return this;
	      }
	      public Builder clearMsgTxt() {
	        bitField0_ = (bitField0_ & ~0x00000010);
	        msgTxt_ = getDefaultInstance().getMsgTxt();
	        onChanged();
	        return this;
	      }
	      public Builder setMsgTxtBytes(
	          ByteString value) {
	        if (value == null) {
	    throw new NullPointerException();
	  }
	  bitField0_ |= 0x00000010;
	        msgTxt_ = value;
	        onChanged();
	        return this;
	      }
	      
	      private List<ByteString> msgAtts_ = Collections.emptyList();
	      /**
	       * Copy-on-write: the first edit after clear, construction, merge or buildPartial copies
	       * into a new ArrayList that this builder owns.
	       */
	      private void ensureMsgAttsIsMutable() {
	        if (!((bitField0_ & 0x00000020) == 0x00000020)) {
	          msgAtts_ = new ArrayList<ByteString>(msgAtts_);
	          bitField0_ |= 0x00000020;
	         }
	      }
	      public List<ByteString>
	          getMsgAttsList() {
	        // Wraps each time, so callers cannot change the builder's list through the returned
	        // view.
	        return Collections.unmodifiableList(msgAtts_);
	      }
	      public int getMsgAttsCount() {
	        return msgAtts_.size();
	      }
	      public ByteString getMsgAtts(int index) {
	        return msgAtts_.get(index);
	      }
	      /**
	       * Throws IndexOutOfBoundsException for an index outside 0 to count-1, and
	       * NullPointerException for a null value.
	       */
	      public Builder setMsgAtts(
	          int index, ByteString value) {
	        if (value == null) {
	    throw new NullPointerException();
	  }
	  ensureMsgAttsIsMutable();
	        msgAtts_.set(index, value);
	        onChanged();
	        return this;
	      }
	      public Builder addMsgAtts(ByteString value) {
	        if (value == null) {
	    throw new NullPointerException();
	  }
	  ensureMsgAttsIsMutable();
	        msgAtts_.add(value);
	        onChanged();
	        return this;
	      }
	      /**
	       * Makes the list mutable first, then delegates to the library's addAll.
	       */
	      public Builder addAllMsgAtts(
	          Iterable<? extends ByteString> values) {
	        ensureMsgAttsIsMutable();
	        GeneratedMessage.Builder.addAll(values, msgAtts_);
	        onChanged();
	        return this;
	      }
	      /**
	       * Drops the list and the ownership bit without touching any message already built from
	       * it.
	       */
	      public Builder clearMsgAtts() {
	        msgAtts_ = Collections.emptyList();
	        bitField0_ = (bitField0_ & ~0x00000020);
	        onChanged();
	        return this;
	      }
	      
	      private Object msgStamp_ = "";
	      public boolean hasMsgStamp() {
	        return ((bitField0_ & 0x00000040) == 0x00000040);
	      }
	      public String getMsgStamp() {
	        Object ref = msgStamp_;
	        if (!(ref instanceof String)) {
	          String s = ((ByteString) ref).toStringUtf8();
	          msgStamp_ = s;
	          return s;
	        } else {
	          return (String) ref;
	        }
	      }
	      public ByteString
	          getMsgStampBytes() {
	        Object ref = msgStamp_;
	        if (ref instanceof String) {
	          ByteString b = 
	              ByteString.copyFromUtf8(
	                  (String) ref);
	          msgStamp_ = b;
	          return b;
	        } else {
	          return (ByteString) ref;
	        }
	      }
	      /**
	       * Presence for this field is bit 0x40 in the builder; buildPartial maps it to 0x20 in
	       * the message.
	       */
	      public Builder setMsgStamp(
	          String value) {
	        if (value == null) {
	    throw new NullPointerException();
	  }
	  bitField0_ |= 0x00000040;
	        msgStamp_ = value;
	        onChanged();
	        return this;
	      }
	      public Builder clearMsgStamp() {
	        bitField0_ = (bitField0_ & ~0x00000040);
	        msgStamp_ = getDefaultInstance().getMsgStamp();
	        onChanged();
	        return this;
	      }
	      public Builder setMsgStampBytes(
	          ByteString value) {
	        if (value == null) {
	    throw new NullPointerException();
	  }
	  bitField0_ |= 0x00000040;
	        msgStamp_ = value;
	        onChanged();
	        return this;
	      }
	    }
	    
	    static {
	      // Builds the default instance from the no-init constructor, then sets all defaults;
	      // clear methods read their reset values from it.
	      defaultInstance = new RCMsgPB(true);
	      defaultInstance.initFields();
	    }
	  }
	  
	  /**
	   * Implemented by both the message and its builder, so read-only code can accept either one.
	   */
	  public interface RCMsgPBOrBuilder
	      extends MessageOrBuilder {
	    
	    boolean hasFrom();
	    String getFrom();
	    ByteString
	        getFromBytes();
	    
	    boolean hasTo();
	    String getTo();
	    ByteString
	        getToBytes();
	    
	    boolean hasMsgId();
	    String getMsgId();
	    ByteString
	        getMsgIdBytes();
	    
	    boolean hasMsgTopic();
	    String getMsgTopic();
	    ByteString
	        getMsgTopicBytes();
	    
	    boolean hasMsgTxt();
	    String getMsgTxt();
	    ByteString
	        getMsgTxtBytes();
	    
	    List<ByteString> getMsgAttsList();
	    int getMsgAttsCount();
	    ByteString getMsgAtts(int index);
	    
	    boolean hasMsgStamp();
	    String getMsgStamp();
	    ByteString
	        getMsgStampBytes();
	  }
	  /**
	   * Both are set by the assigner in the static block below; the message and builder read them
	   * through getDescriptor and internalGetFieldAccessorTable.
	   */
	  private static Descriptors.Descriptor
	    internal_static_protocol_RCMsgPB_descriptor;
	  private static
	    GeneratedMessage.FieldAccessorTable
	      internal_static_protocol_RCMsgPB_fieldAccessorTable;
	
	  public static Descriptors.FileDescriptor
	      getDescriptor() {
	    return descriptor;
	  }
	  private static Descriptors.FileDescriptor
	      descriptor;
	  static {
	    // Serialized form of the message definition, handed to the library unchanged at the end of
	    // this block.
	    String[] descriptorData = {
	      "\n\024protocol.RCMsg.proto\022\010protocol\"w\n\007RCMs" +
	      "gPB\022\014\n\004from\030\001 \001(\t\022\n\n\002to\030\002 \002(\t\022\r\n\005msgId" +
	      "\030\003 \002(\t\022\020\n\010msgTopic\030\004 \001(\t\022\016\n\006msgTxt\030\005 \001(\t" +
	      "\022\017\n\007msgAtts\030\006 \003(\014\022\020\n\010msgStamp\030\007 \001(\tB<\n-" +
	      "com.qualerix.server.framework.protocol.prot" +
	      "obuffB\013RCMsgPBWrap"
	    };
	    // The library calls this once the file descriptor is built, filling in the static
	    // descriptor fields.
	    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
	      new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
	        public ExtensionRegistry assignDescriptors(
	            Descriptors.FileDescriptor root) {
	          descriptor = root;
	          // Takes the first message type in the built file as this message's descriptor.
	          internal_static_protocol_RCMsgPB_descriptor =
	            getDescriptor().getMessageTypes().get(0);
	          internal_static_protocol_RCMsgPB_fieldAccessorTable = new
	            GeneratedMessage.FieldAccessorTable(
	              internal_static_protocol_RCMsgPB_descriptor,
	              new String[] { "From", "To", "MsgId", "MsgTopic", "MsgTxt", "MsgAtts", "MsgStamp", });
	          // Returns null because no extensions need registering.
	          return null;
	        }
	      };
	    // Parses the serialized definition with no dependency files, then invokes the assigner.
	    Descriptors.FileDescriptor
	      .internalBuildGeneratedFileFrom(descriptorData,
	        new Descriptors.FileDescriptor[] {
	        }, assigner);
	  }
}
