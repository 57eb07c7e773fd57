package app.ui;

/** The default PageSource of HttpFetcher and PageNavigator: the program's tag set. */
public final class Defaults2 {
    public static PageSource create() {
        return new TagSet();
    }
}
