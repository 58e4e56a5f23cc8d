/*
 * Status contract for operations: a severity code, a message, a cause and a success flag.
 */
package unnamed;

public interface OperationStatus {

    /**
     * These severity codes match the values of Eclipse IStatus.
     */
    public static final int OK = 0;
    public static final int INFO = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 4;
    public static final int CANCEL = 8;

    boolean isSuccess();

    int getSeverity();

    String getMessage();

    Throwable getCause();

}
