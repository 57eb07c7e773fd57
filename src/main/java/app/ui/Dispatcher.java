package app.ui;

class Dispatcher extends DefaultRouteHandler {
    Dispatcher(Endpoint owner) {
        super(owner, Endpoint.flagSetH);
    }
}
