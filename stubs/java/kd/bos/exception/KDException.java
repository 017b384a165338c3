// Stand-in for the host platform (stubs/): not the real host, written from the library's calls.
package kd.bos.exception;

/** The host's exception: an error code whose message is formatted with the arguments. */
public class KDException extends RuntimeException {
    private final ErrorCode errorCode;

    public KDException(ErrorCode errorCode, Object... args) {
        this(null, errorCode, args);
    }

    public KDException(Throwable cause, ErrorCode errorCode, Object... args) {
        super(args == null || args.length == 0 ? errorCode.getMessage() : String.format(errorCode.getMessage(), args), cause);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
