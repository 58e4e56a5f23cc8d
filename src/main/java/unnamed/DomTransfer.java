/*
 * Moves strings through SWT transfers as UTF-8 bytes under one custom type registered as
 * dom_transfer. javaToNative encodes the string and hands the bytes to ByteArrayTransfer, while
 * nativeToJava reads the bytes back through decodeString. Coding errors are reported to
 * ActivityController rather than thrown.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

public class DomTransfer extends ByteArrayTransfer {

    private static final String TYPE_NAME = "dom_transfer";
    /**
     * Registered once when the class loads; getTypeIds and getTypeNames return this id and this
     * name as a matching pair.
     */
    private static final int TYPE_ID = registerType(TYPE_NAME);
    private static DomTransfer INSTANCE = new DomTransfer();

    public static DomTransfer getInstance() {
        return INSTANCE;
    }

    @Override
    protected void javaToNative(Object object, TransferData transferData) {
        // The object must be a String, or the cast fails.
        String text = (String) object;
        byte[] bytes = null;
        try {
            Charset utf8 = Charset.forName("UTF-8");
            CharsetEncoder encoder = utf8.newEncoder();
            CharBuffer toEncode = CharBuffer.wrap(text);
            ByteBuffer encoded = encoder.encode(toEncode);
            // the backing array may be longer than the encoded data
            bytes = new byte[encoded.remaining()];
            encoded.get(bytes);
        } catch (CharacterCodingException e) {
            // After a coding failure, bytes stays null and that null is still passed to the
            // superclass.
            ActivityController.getInstance().reportError(e);
        }
        super.javaToNative(bytes, transferData);
    }

    protected String decodeString(TransferData transferData) {
        CharBuffer decoded = null;
        try {
            Charset utf8 = Charset.forName("UTF-8");
            CharsetDecoder decoder = utf8.newDecoder();
            byte[] bytes = (byte[]) super.nativeToJava(transferData);
            if (bytes == null) {
                return null;
            }
            // Bytes that are not valid UTF-8 are reported and leave decoded null, so the method
            // returns null.
            decoded = decoder.decode(ByteBuffer.wrap(bytes));

        } catch (CharacterCodingException e) {
            ActivityController.getInstance().reportError(e);
        }

        return decoded != null ? decoded.toString() : null;
    }

    @Override
    protected int[] getTypeIds() {
        return new int[] {
                TYPE_ID
        };
    }

    @Override
    protected String[] getTypeNames() {
        return new String[] {
                TYPE_NAME
        };
    }

    @Override
    protected Object nativeToJava(TransferData transferData) {
        return decodeString(transferData);
    }

}
