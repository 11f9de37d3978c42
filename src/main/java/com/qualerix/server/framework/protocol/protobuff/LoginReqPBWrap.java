/*
 * Builds a device-login request and writes it by hand as protobuf bytes. A caller gets a Builder
 * from newBuilder, calls setters, then build and toByteArray. Each setter records a presence bit
 * in bitField0_. getSerializedSize sizes the output array from those same bits, and only fields
 * that were set are written.
 */
package com.qualerix.server.framework.protocol.protobuff;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * protocol.LoginReq.proto (message LoginReqPB), written by hand in the protobuf wire format: the
 * fields a device login sets. identity = 1 (enum), reqType = 2 (enum), uuid = 3, secret = 4,
 * timestamp = 5.
 */
public final class LoginReqPBWrap {
    private LoginReqPBWrap() {
    }

    /**
     * Presence bits in bitField0_ are 1 identity, 2 reqType, 4 uuid, 8 secret and 16 timestamp. A
     * field whose bit is clear is left out of the bytes, even though its string default is "".
     */
    public static final class LoginReqPB {
        private int bitField0_;
        private LoginReqPBWrap.LoginReqPB.Identity identity_;
        private LoginReqPBWrap.LoginReqPB.ReqType reqType_;
        private String uuid_ = "";
        private String secret_ = "";
        private String timestamp_ = "";

        private LoginReqPB() {
        }

        public static LoginReqPBWrap.LoginReqPB.Builder newBuilder() {
            return new LoginReqPBWrap.LoginReqPB.Builder();
        }

        /**
         * This must test the same bits as toByteArray, or the array would be the wrong size.
         * Example: uuid "ab" alone gives computeStringSize(3, "ab") = 1 tag byte + 1 length byte +
         * 2 data bytes = 4.
         */
        private int getSerializedSize() {
            int size = 0;
            if ((this.bitField0_ & 1) == 1) {
                // identity_ cannot be null here, because only setIdentity sets this bit and it
                // refuses null.
                size += CodedOutputStream.computeEnumSize(1, this.identity_.getNumber());
            }
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeEnumSize(2, this.reqType_.getNumber());
            }
            if ((this.bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeStringSize(3, this.uuid_);
            }
            if ((this.bitField0_ & 8) == 8) {
                size += CodedOutputStream.computeStringSize(4, this.secret_);
            }
            if ((this.bitField0_ & 16) == 16) {
                size += CodedOutputStream.computeStringSize(5, this.timestamp_);
            }
            return size;
        }

        public byte[] toByteArray() {
            try {
                byte[] result = new byte[this.getSerializedSize()];
                CodedOutputStream output = CodedOutputStream.newInstance(result);
                // Fields are written in ascending field number, the same order getSerializedSize
                // uses.
                if ((this.bitField0_ & 1) == 1) {
                    output.writeEnum(1, this.identity_.getNumber());
                }
                if ((this.bitField0_ & 2) == 2) {
                    output.writeEnum(2, this.reqType_.getNumber());
                }
                if ((this.bitField0_ & 4) == 4) {
                    output.writeString(3, this.uuid_);
                }
                if ((this.bitField0_ & 8) == 8) {
                    output.writeString(4, this.secret_);
                }
                if ((this.bitField0_ & 16) == 16) {
                    output.writeString(5, this.timestamp_);
                }
                // Fails if the writes did not fill the array exactly, which would mean the two
                // methods disagree on the fields.
                output.checkNoSpaceLeft();
                return result;
            } catch (IOException e) {
                // Any IOException can only come from the CodedOutputStream writes; it is wrapped
                // unchecked so toByteArray declares no checked exception.
                throw new RuntimeException("Serializing to a byte array threw an IOException (should never happen).", e);
            }
        }

        public static final class Builder {
            /**
             * The builder fills this one message in place, and build returns it rather than a
             * copy, so setters called after build still change the returned message.
             */
            private final LoginReqPBWrap.LoginReqPB result = new LoginReqPBWrap.LoginReqPB();

            private Builder() {
            }

            public LoginReqPBWrap.LoginReqPB.Builder setIdentity(LoginReqPBWrap.LoginReqPB.Identity value) {
                // Null is refused so that a set bit always has a value to write; each setter below
                // keeps the same rule.
                if (value == null) {
                    throw new NullPointerException();
                }
                // Setting a field twice leaves the bit set and overwrites the value, so the last
                // call wins.
                this.result.bitField0_ |= 1;
                this.result.identity_ = value;
                return this;
            }

            public LoginReqPBWrap.LoginReqPB.Builder setReqType(LoginReqPBWrap.LoginReqPB.ReqType value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.result.bitField0_ |= 2;
                this.result.reqType_ = value;
                return this;
            }

            public LoginReqPBWrap.LoginReqPB.Builder setUuid(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.result.bitField0_ |= 4;
                this.result.uuid_ = value;
                return this;
            }

            public LoginReqPBWrap.LoginReqPB.Builder setSecret(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.result.bitField0_ |= 8;
                this.result.secret_ = value;
                return this;
            }

            public LoginReqPBWrap.LoginReqPB.Builder setTimestamp(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.result.bitField0_ |= 16;
                this.result.timestamp_ = value;
                return this;
            }

            public LoginReqPBWrap.LoginReqPB build() {
                return this.result;
            }
        }

        /**
         * getNumber gives the varint written on the wire; roki is the only constant, so a set
         * identity is always written as 1.
         */
        public enum Identity {
            roki(1);

            private final int value;

            Identity(int value) {
                this.value = value;
            }

            public final int getNumber() {
                return this.value;
            }
        }

        /**
         * login(1) is the only request type, so a set reqType is always written as 1.
         */
        public enum ReqType {
            login(1);

            private final int value;

            ReqType(int value) {
                this.value = value;
            }

            public final int getNumber() {
                return this.value;
            }
        }
    }
}
