package app.ui;

/** Makes the tree node for the markup of one tag (null: the tag is left out). */
public interface PageSource {
    MarkupTag fetch(String markup);
}
