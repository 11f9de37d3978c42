/*
 * Builds a RAPI request naming the api, its version and the session id, and writes it by hand as
 * protobuf bytes. Builder setters store a value and set a presence bit in bitField0_: 1 api, 2
 * version, 4 sessionId. getSerializedSize and toByteArray walk those bits in the same order, so
 * the array is sized exactly and unset fields are omitted.
 */
package com.qualerix.server.framework.protocol.protobuff;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/**
 * protocol.RapiReq.proto (message RapiReqPB), written by hand in the protobuf wire format: the
 * fields of a RAPI call, api = 1, version = 2, sessionId = 3.
 */
public final class RapiReqPBWrap {
    private RapiReqPBWrap() {
    }

    public static final class RapiReqPB {
        private int bitField0_;
        private String api_ = "";
        private String version_ = "";
        private String sessionId_ = "";

        private RapiReqPB() {
        }

        public static RapiReqPBWrap.RapiReqPB.Builder newBuilder() {
            return new RapiReqPBWrap.RapiReqPB.Builder();
        }

        /**
         * Example: api "x" alone takes computeStringSize(1, "x") = 1 tag byte + 1 length byte + 1
         * data byte = 3, so toByteArray allocates 3 bytes.
         */
        private int getSerializedSize() {
            int size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size += CodedOutputStream.computeStringSize(1, this.api_);
            }
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeStringSize(2, this.version_);
            }
            if ((this.bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeStringSize(3, this.sessionId_);
            }
            return size;
        }

        public byte[] toByteArray() {
            try {
                byte[] result = new byte[this.getSerializedSize()];
                CodedOutputStream output = CodedOutputStream.newInstance(result);
                if ((this.bitField0_ & 1) == 1) {
                    output.writeString(1, this.api_);
                }
                if ((this.bitField0_ & 2) == 2) {
                    output.writeString(2, this.version_);
                }
                if ((this.bitField0_ & 4) == 4) {
                    output.writeString(3, this.sessionId_);
                }
                // Fails if the writes did not fill the array exactly, which would mean the size
                // and write steps disagree on the fields.
                output.checkNoSpaceLeft();
                return result;
            } catch (IOException e) {
                throw new RuntimeException("Serializing to a byte array threw an IOException (should never happen).", e);
            }
        }

        public static final class Builder {
            /**
             * build returns this same instance, so setter calls made after build still change a
             * message already built.
             */
            private final RapiReqPBWrap.RapiReqPB result = new RapiReqPBWrap.RapiReqPB();

            private Builder() {
            }

            public RapiReqPBWrap.RapiReqPB.Builder setApi(String value) {
                // Refusing null keeps every set bit paired with a string to write.
                if (value == null) {
                    throw new NullPointerException();
                }
                // Calling a setter again overwrites the value; the bit is simply set again.
                this.result.bitField0_ |= 1;
                this.result.api_ = value;
                return this;
            }

            public RapiReqPBWrap.RapiReqPB.Builder setVersion(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.result.bitField0_ |= 2;
                this.result.version_ = value;
                return this;
            }

            public RapiReqPBWrap.RapiReqPB.Builder setSessionId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.result.bitField0_ |= 4;
                this.result.sessionId_ = value;
                return this;
            }

            public RapiReqPBWrap.RapiReqPB build() {
                return this.result;
            }
        }
    }
}
