package si.welvevio.androidtimeterminal.Tools;

import android.util.Log;

import java.security.MessageDigest;
import java.security.SecureRandom;

public class PasswordTools {

    private static final String TAG = "PasswordTools";
    private static final int PAIRING_CODE_LENGTH = 6;

    /**
     * One-way SHA-256 hash of the password as lowercase hex, or null when hashing fails.
     */
    public static String hashPassword(String password) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            Log.e(TAG, "hashPassword exception occurred while hashing password", e);
            return null;
        }
    }

    /**
     * A new random code of digits that is typed into the server to pair the device.
     */
    public static String generatePairingCode() {
        SecureRandom random = new SecureRandom();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < PAIRING_CODE_LENGTH; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }
}
