package crypto;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.util.zip.Inflater;

import javax.crypto.Cipher;

/**
 * The members that the table loader calls. The koota tables are not shipped with this build
 * (R.raw.obnolio_data is an empty placeholder), so no key is made and nothing is decrypted: both
 * fail, and the loader reports a DecodeException.
 */
public final class CryptoUtils {

    private CryptoUtils() {
    }

    public static Key createKey(byte[] passBytes) throws GeneralSecurityException {
        // Throws for every input, null included.
        throw new GeneralSecurityException("The table key is not part of this build");
    }

    public static Object readEncrypted(InputStream input, Cipher cipher, Inflater inflater) throws IOException {
        // Throws for every input, so the stream, cipher and inflater are never read.
        throw new IOException("The tables are not part of this build");
    }
}
