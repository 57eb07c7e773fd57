package app.ui;

class DetailHandler extends DefaultRouteHandler {
    DetailHandler(Endpoint owner) {
        super(owner, Endpoint.flagSetG);
    }
}
