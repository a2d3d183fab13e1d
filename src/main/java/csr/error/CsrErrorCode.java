/*
 * Enumerates the error codes a CSR response can carry, each constant holding its raw numeric
 * value, and maps raw values back to constants. Valid codes run 0x01 to 0x0C and 0x20 to 0x24;
 * fromCode rejects anything else.
 */
package csr.error;

/**
 * Error codes returned from the CSR.
 */

public enum CsrErrorCode {
    UNSUP_CLASS(0x01),
    UNSUP_CMD(0x02),
    PL_CHK_ERR(0x03),
    NOT_PERMITTED(0x04),
    REQU_TOO_LARGE(0x05),
    REQU_SIZE(0x06),
    RESP_TOO_LARGE(0x07),
    INPUT_QUEUE_FULL(0x08),
    CMD_NOT_PENDING(0x09),
    EXECUTE_ERR_COMMAND(0x0A),
    SUBSYSTEM_ERROR(0x0B),
    REQ_DATA_NOT_AVAILABLE(0x0C),
    INVALID_PARAM(0x20),
    INVALID_SIZE(0x21),
    INVALID_TYPE(0x22),
    INVALID_HANDLE(0x23),
    INVALID_OFFSET(0x24);

    /**
     * Raw value sent by the CSR; CsrException.throwForCode switches on it to pick an exception
     * subclass.
     */
    public int code;
    CsrErrorCode(int code) {
        this.code = code;
    }

    /**
     * Each case returns the constant whose code equals the argument, e.g. 0x21 gives INVALID_SIZE.
     * Gap values such as 0x0D or 0x1F, and 0, reach the default and throw EncodingException.
     */
    public static CsrErrorCode fromCode(int code) throws EncodingException {
        switch (code) {
            case 0x01:
                return UNSUP_CLASS;
            case 0x02:
                return UNSUP_CMD;
            case 0x03:
                return PL_CHK_ERR;
            case 0x04:
                return NOT_PERMITTED;
            case 0x05:
                return REQU_TOO_LARGE;
            case 0x06:
                return REQU_SIZE;
            case 0x07:
                return RESP_TOO_LARGE;
            case 0x08:
                return INPUT_QUEUE_FULL;
            case 0x09:
                return CMD_NOT_PENDING;
            case 0x0A:
                return EXECUTE_ERR_COMMAND;
            case 0x0B:
                return SUBSYSTEM_ERROR;
                case 0x0C:
                return REQ_DATA_NOT_AVAILABLE;
                case 0x20:
                return INVALID_PARAM;
                case 0x21:
                return INVALID_SIZE;
                case 0x22:
                return INVALID_TYPE;
                case 0x23:
                return INVALID_HANDLE;
            case 0x24:
                return INVALID_OFFSET;
            default:
                    throw new EncodingException("Unknown exception code returned from CSR");
        }
    }
}
