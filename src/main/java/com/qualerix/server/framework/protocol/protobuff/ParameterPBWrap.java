/*
 * Decodes the result payload of a RAPI response, which holds a string, raw bytes, or both.
 * RapiResPB passes it the bytes of its field 4. parseFrom records in bitField0_ which fields
 * actually appeared, so hasStringParam and hasBytearrayParam tell a value sent empty from one
 * never sent.
 */
package com.qualerix.server.framework.protocol.protobuff;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * protocol.Parameter.proto (message ParameterPB), read by hand from the protobuf wire format: the
 * result of a RAPI call, stringParam = 1 or bytearrayParam = 2. Unknown fields are skipped.
 */
public final class ParameterPBWrap {
    private ParameterPBWrap() {
    }

    public static final class ParameterPB {
        private int bitField0_;
        private String stringParam_ = "";
        /**
         * The ByteString.EMPTY default keeps getBytearrayParam non-null when field 2 is absent.
         */
        private ByteString bytearrayParam_ = ByteString.EMPTY;

        /**
         * Package-private so that RapiResPB can hold an empty instance as its default result.
         */
        ParameterPB() {
        }

        static ParameterPBWrap.ParameterPB parseFrom(ByteString data) throws InvalidProtocolBufferException {
            ParameterPBWrap.ParameterPB message = new ParameterPBWrap.ParameterPB();
            CodedInputStream input = data.newCodedInput();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field 1 and tag 18 is field 2, both length-delimited ((field
                        // << 3) | 2).
                        case 10:
                            message.bitField0_ |= 1;
                            message.stringParam_ = input.readString();
                            break;
                        case 18:
                            message.bitField0_ |= 2;
                            message.bytearrayParam_ = input.readBytes();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
            return message;
        }

        /**
         * True whenever field 1 appeared in the parsed bytes, even if its string was empty.
         */
        public boolean hasStringParam() {
            return (this.bitField0_ & 1) == 1;
        }

        public String getStringParam() {
            return this.stringParam_;
        }

        public boolean hasBytearrayParam() {
            return (this.bitField0_ & 2) == 2;
        }

        public ByteString getBytearrayParam() {
            return this.bytearrayParam_;
        }
    }
}
