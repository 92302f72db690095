package it.galrodor.crypto.aes;

/**
 * Demo data and keys for encryption and encryption tests.
 */
public class DemoData {
    /**
     * The data you want to encrypt.
     */
    public static final String DATA_TO_ENCRYPT = "prova";
    /**
     * The Key used for encryption. 16, 24 or 32 character.
     * <p>
     * 16 chars == 16 bytes == 128 bits
     * 24 chars == 24 bytes == 192 bits
     * 32 chars == 32 bytes == 256 bits
     */
    public static final String ENCRYPTION_KEY = "YOUR_16_BYTE_KEY";
    /**
     * The IV used for encryption. Must be 16 chars.
     */
    public static final String ENCRYPTION_IV = "1010101010101010";
    
    /**
     * Same 16-character values as the literals in the second demo run: an AES-128 key and a
     * 16-byte IV.
     */
    public static final String ENCRYPTION_KEY2 = "ThisIsASecretKey";
    public static final String ENCRYPTION_IV2 = "WhVllR0pJVtWzY8w";
}
