package app.ui;

/** A settings panel that loads its values when it is shown. */
interface SettingsListener {
    void onShow();
}
