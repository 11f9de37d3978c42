/*
 * Decodes a login response from protobuf bytes into a message whose getters expose the four
 * fields. parseFrom reads tags until the input ends, stores each known field and skips the rest. A
 * field absent from the bytes keeps its default of false, 0 or "".
 */
package com.qualerix.server.framework.protocol.protobuff;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * protocol.LoginRes.proto (message LoginResPB), read by hand from the protobuf wire format:
 * success = 1, errorCode = 2, errorMsg = 3, result = 4 (the session id). Unknown fields are skipped.
 */
public final class LoginResPBWrap {
    private LoginResPBWrap() {
    }

    public static final class LoginResPB {
        private boolean success_;
        private int errorCode_;
        private String errorMsg_ = "";
        private String result_ = "";

        private LoginResPB() {
        }

        public static LoginResPBWrap.LoginResPB parseFrom(byte[] data) throws InvalidProtocolBufferException {
            LoginResPBWrap.LoginResPB message = new LoginResPBWrap.LoginResPB();
            CodedInputStream input = CodedInputStream.newInstance(data);
            try {
                boolean done = false;
                while (!done) {
                    // A tag is the field number shifted left by 3 plus the wire type. So 8 is
                    // field 1 varint, 16 field 2 varint, 26 field 3 length-delimited and 34 field
                    // 4 length-delimited; 0 means the input has ended.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            // If a field appears more than once, the later value overwrites the
                            // earlier one.
                            message.success_ = input.readBool();
                            break;
                        case 16:
                            message.errorCode_ = input.readInt32();
                            break;
                        case 26:
                            message.errorMsg_ = input.readString();
                            break;
                        case 34:
                            message.result_ = input.readString();
                            break;
                        default:
                            // skipField returns false on an end-group tag, which stops the loop
                            // just as tag 0 does.
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                // Other I/O failures are rewrapped so that callers handle only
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

        public String getResult() {
            return this.result_;
        }
    }
}
