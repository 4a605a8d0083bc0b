package si.welvevio.androidtimeterminal.Tools;

public class CardTools {

    /**
     * The card id bytes as uppercase hex text, in the order read, e.g. {0x1A, 0x2B} gives "1A2B".
     */
    public static String MifareByteToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
