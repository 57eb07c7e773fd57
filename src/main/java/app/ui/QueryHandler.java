package app.ui;

class QueryHandler extends DefaultRouteHandler {
    QueryHandler(Endpoint owner) {
        super(owner, Endpoint.flagSetJ);
    }
}
