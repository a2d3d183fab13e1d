/*
 * Base checked exception for CSR failures, with a subclass per error code. CsrErrorCode.fromCode
 * turns a raw code into a constant and throwForCode turns that constant into a thrown subclass.
 * Along that path an unknown raw value fails in fromCode, before throwForCode is reached.
 */
package csr.error;

public class CsrException extends Exception {

    /**
     * Classes such as CommandNotPendingException, which declare no constructor, reach this one
     * implicitly, so their message is null.
     */
    public CsrException() {

    }

    /**
     * Passes cause to Exception as its detail message, not as a chained cause.
     */
    public CsrException(String cause) {
        super(cause);
    }

    /**
     * Throws the subclass that matches errorCode, so callers can catch one specific failure. The
     * cases use the decimal form of the hex codes in CsrErrorCode, e.g. 10 is 0x0A and 32 is 0x20.
     * A code with no case returns without throwing.
     */
    public static void throwForCode(CsrErrorCode errorCode) throws UnsupportedClassException, UnsupportedCommandException, PlausibilityCheckException,  NotPermittedException, RequestTooLargeException, RequestSizeException, ResponseTooLargeException, InputQueueFullException, CommandNotPendingException, ExecuteErrorCommandException, SubsystemErrorException, RequestDataNotAvailableException, InvalidParamException, InvalidSizeException, InvalidTypeException, InvalidHandleException, InvalidOffsetException {
        // A null errorCode throws NullPointerException when its code is read here, before any case
        // is tested.
        switch(errorCode.code) {
            case 1:
                throw new UnsupportedClassException();
            case 2:
                throw new UnsupportedCommandException();
            case 3:
                throw new PlausibilityCheckException();
            case 4:
                throw new NotPermittedException();
            case 5:
                throw new RequestTooLargeException();
            case 6:
                throw new RequestSizeException();
            case 7:
                throw new ResponseTooLargeException();
            case 8:
                throw new InputQueueFullException();
            case 9:
                throw new CommandNotPendingException();
            case 10:
                throw new ExecuteErrorCommandException();
            case 11:
                throw new SubsystemErrorException();
            case 12:
                throw new RequestDataNotAvailableException();
            case 32:
                throw new InvalidParamException();
            case 33:
                throw new InvalidSizeException();
            case 34:
                throw new InvalidTypeException();
            case 35:
                throw new InvalidHandleException();
            case 36:
                throw new InvalidOffsetException();
        }
    }
}
