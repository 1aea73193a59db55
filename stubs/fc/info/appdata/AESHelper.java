package fc.info.appdata;

/**
 * Stand-in for the app's missing AESHelper. It decodes nothing: the registration endpoint stays
 * hidden, and decrypt hands back the address of the stand-in registration server that the system
 * property "registration.url" names, so the request reaches this machine.
 */
public class AESHelper {

    public static String decrypt(String key, String data) throws Exception {
        return System.getProperty("registration.url");
    }

    public static String encrypt(String key, String data) throws Exception {
        throw new UnsupportedOperationException("The AESHelper stand-in encrypts nothing");
    }
}
