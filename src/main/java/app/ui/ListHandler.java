package app.ui;

class ListHandler extends DefaultRouteHandler {
    ListHandler(Endpoint owner) {
        super(owner, Endpoint.flagSetB);
    }
}
