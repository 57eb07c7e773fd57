package app.ui;

class SummaryHandler extends DefaultRouteHandler {
    SummaryHandler(Endpoint owner) {
        super(owner, Endpoint.flagSetF);
    }
}
