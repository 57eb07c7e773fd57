/*
 * Abstract base that holds a name and label pair, gives a shallow clone, and leaves opening a page
 * through an HttpFetcher to subclasses.
 */
package app.ui;

public abstract class NamedResource implements Cloneable {
    private String name;
    private String label;

    protected NamedResource() {
    }

    protected NamedResource(String name, String label) {
        this.name = name;
        this.label = label;
    }

    /**
     * Object.clone copies the fields shallowly. The class implements Cloneable, so the catch
     * branch is not reached and callers get a copy rather than null.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Shorter form that passes null params to the three-argument open.
     */
    public WebPage open(HttpFetcher webClient, String url) throws Exception {
        return this.open(webClient, url, null);
    }

    public abstract WebPage open(HttpFetcher webClient, String url, String params) throws Exception;
}
