package app.ui;

class TableHandler extends DefaultRouteHandler {
    TableHandler(Endpoint owner) {
        super(owner, Endpoint.flagSetD);
    }
}
