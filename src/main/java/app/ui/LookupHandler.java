package app.ui;

class LookupHandler extends DefaultRouteHandler {
    LookupHandler(Endpoint owner) {
        super(owner, Endpoint.flagSetK);
    }
}
