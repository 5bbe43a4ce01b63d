package decoding;

/**
 * The bundled tables could not be decoded
 */
public class DecodeException extends Exception {

    /**
     * Exception(Throwable) takes its message from the cause's toString().
     */
    public DecodeException(Throwable cause) {
        super(cause);
    }
}
