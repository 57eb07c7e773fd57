/*
 * Points each request element at a fixed base URI, decoded once at class load, then runs it
 * through the given fetcher.
 */
package app.ui;

class RequestExecutor implements Handler
{
	final ReportGenerator caller;
	
	private static final String prefix; static {
		char[] a = "".toCharArray();
		for(int i = 0, len; (len = a.length) > i; i++) {
			a[i] ^= "\u001f:qkE".charAt(i % 5);
		}
		prefix = new String(a).intern();
	}
	
	RequestExecutor(ReportGenerator caller)
	{
		this.caller = caller;
	}
	
	public WebPage execute(AttributeMap element, HttpFetcher fetcher) throws Exception
	{
		element.setBaseUri(prefix);
		return element.execute(fetcher);
	}
}
