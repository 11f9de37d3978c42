/*
 * Decodes a RAPI response from protobuf bytes. parseFrom loops over tags and stores success, the
 * error code and the message. It hands the bytes of field 4 to ParameterPB.parseFrom, so the
 * result arrives as a nested message. Unknown fields are skipped, and absent ones keep their
 * defaults.
 */
package com.qualerix.server.framework.protocol.protobuff;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * protocol.RapiRes.proto (message RapiResPB), read by hand from the protobuf wire format:
 * success = 1, errorCode = 2, errorMsg = 3, result = 4 (a ParameterPB). Unknown fields are skipped.
 */
public final class RapiResPBWrap {
    private RapiResPBWrap() {
    }

    public static final class RapiResPB {
        private boolean success_;
        private int errorCode_;
        private String errorMsg_ = "";
        /**
         * Starts as an empty ParameterPB, so getResult never returns null and callers can test
         * hasStringParam even when the server sent no result.
         */
        private ParameterPBWrap.ParameterPB result_ = new ParameterPBWrap.ParameterPB();

        private RapiResPB() {
        }

        public static RapiResPBWrap.RapiResPB parseFrom(byte[] data) throws InvalidProtocolBufferException {
            RapiResPBWrap.RapiResPB message = new RapiResPBWrap.RapiResPB();
            CodedInputStream input = CodedInputStream.newInstance(data);
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            message.success_ = input.readBool();
                            break;
                        case 16:
                            message.errorCode_ = input.readInt32();
                            break;
                        case 26:
                            message.errorMsg_ = input.readString();
                            break;
                        case 34:
                            // readBytes takes the length-delimited payload. A malformed payload
                            // makes the nested parse throw InvalidProtocolBufferException, which
                            // the first catch rethrows unchanged.
                            message.result_ = ParameterPBWrap.ParameterPB.parseFrom(input.readBytes());
                            break;
                        default:
                            // skipField returns false on an end-group tag, ending the loop just as
                            // tag 0 does.
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                // Rewraps any other I/O failure, so parseFrom throws only
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e.getMessage());
            }
            return message;
        }

        public boolean getSuccess() {
            return this.success_;
        }

        public int getErrorCode() {
            return this.errorCode_;
        }

        public String getErrorMsg() {
            return this.errorMsg_;
        }

        public ParameterPBWrap.ParameterPB getResult() {
            return this.result_;
        }
    }
}
