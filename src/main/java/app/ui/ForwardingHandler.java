package app.ui;

class ForwardingHandler extends DefaultRouteHandler {
    ForwardingHandler(Endpoint owner) {
        super(owner, Endpoint.flagSetC);
    }
}
