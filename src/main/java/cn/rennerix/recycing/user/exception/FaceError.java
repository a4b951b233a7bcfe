/*
 * Checked exception for face-service failures that carries the service's numeric error code along
 * with its message.
 */
package cn.rennerix.recycing.user.exception;

public class FaceError extends Exception {
    private final int errorCode;

    public FaceError(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "FaceError{errorCode=" + errorCode + ", message=" + getMessage() + "}";
    }
}
