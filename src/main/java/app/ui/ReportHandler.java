package app.ui;

class ReportHandler extends DefaultRouteHandler {
    ReportHandler(Endpoint owner) {
        super(owner, Endpoint.flagSetI);
    }
}
