package app.ui;

public final class JBTool {
    public static boolean ISTEHFATE;
}
