// Stand-in for the 53KF web chat SDK (not served): only the members this app calls.
package config;

public class SdkConfig {
    public static String fileProviderAuthority;
    public static String socketArg;
    public static String socketUrl;
}
