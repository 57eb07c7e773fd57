package app.ui;

import java.util.Map;

/** Reads the page behind one element of an Endpoint page into the day stats map. */
public interface RouteHandler {
    void handle(Map stats, DateRange range, String[] path, Element element) throws Exception;
}
