package app.ui;

/** An entry read for the setup table: the login and the password of an account to make. */
interface CacheEntry {
    String getText();

    String getExtraText();
}
