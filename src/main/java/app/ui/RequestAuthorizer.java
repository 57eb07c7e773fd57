package app.ui;

class RequestAuthorizer implements Handler
{

    final RecordRule delegate;
    private static final String endpoint;
    static {
        final char[] endpointChars = ""
                .toCharArray();
        for ( int i = 0; i < endpointChars.length; i++ ) {
            endpointChars[ i ] ^= switch ( i % 5 ) {
                case 0 -> 107;   // 'k'
                case 1 -> 72;    // 'H'
                case 2 -> 26;    // 0x1A
                case 3 -> 24;    // 0x18
                default -> 95;   // '_'
            };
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
    public WebPage execute( Element3 request, HttpFetcher fetcher ) throws Exception {
        request.addChild((MarkupTag) new AuthHeader(endpoint));
        return request.execute(fetcher);
    }
}
