package app.ui;

/** A JSON document that cannot be read as expected. */
public class DocumentException extends Exception {
}
