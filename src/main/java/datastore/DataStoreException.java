package datastore;

/**
 * Stored data could not be read or written
 */
public class DataStoreException extends Exception {

    /**
     * Exception(Throwable) takes its message from the cause's toString().
     */
    public DataStoreException(Throwable cause) {
        super(cause);
    }
}
