package app.ui;

class RequestAuthorizer implements Handler
{

    final RecordRule delegate;
    private static final String endpoint;
    static {
        final char[] endpointChars = ""
                .toCharArray();
        for ( int i = 0; i < endpointChars.length; i++ ) {
            endpointChars[ i ] ^= new int[] { 107, 72, 26, 24, 95 }[i % 5];
        }
        endpoint = new String( endpointChars ).intern();
    }

    /**
     * Constructor storing the owning rule.
     * @param parent the {@code RecordRule} this handler belongs to
     */
    RequestAuthorizer( RecordRule parent )
    {
        delegate = parent;
    }

    /**
     * Adds an {@code AuthHeader} to the request and executes it.
     * @param request    the request to extend and execute
     * @param fetcher    the {@code HttpFetcher} used to execute the request
     * @return           the resulting {@code WebPage}
     */
    @Override
    public WebPage execute( AttributeMap request, HttpFetcher fetcher ) throws Exception {
        request.addChild((MarkupTag) new AuthHeader(endpoint));
        return request.execute(fetcher);
    }
}
