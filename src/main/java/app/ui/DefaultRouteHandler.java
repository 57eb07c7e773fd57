package app.ui;

import java.util.Map;

/** An Endpoint route: reads the page behind the element with this route's column flags. */
class DefaultRouteHandler implements RouteHandler {
    final Endpoint owner;
    private final short[] flags;

    DefaultRouteHandler(Endpoint owner) {
        this(owner, Endpoint.flagSetA);
    }

    DefaultRouteHandler(Endpoint owner, short[] flags) {
        this.owner = owner;
        this.flags = flags;
    }

    public void handle(Map stats, DateRange range, String[] path, Element element) throws Exception {
        owner.parseSchema(path, null, stats, range, element, flags);
    }
}
