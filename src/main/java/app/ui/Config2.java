package app.ui;

/** Obfuscator switches (nothing sets them). */
public final class Config2 {
    public static int flag;
    public static boolean flowFlag;
    public static int level;
    public static int mode;
    public static int noOfThreads;
}
