/*
 * Finds the link whose URL matches target, climbs to its enclosing ParameterizedUrl and loads that
 * page through the given fetcher.
 */
package app.ui;

public class NamedSelector implements Resolvable
{
	public String target;

	public NamedSelector(String name)
	{
		target=name;
	}

	public WebPage select(HttpFetcher fetcher,WebPage in,Context ctx) throws Exception
	{
		return ((ParameterizedUrl) in.linkByUrl(target).findAncestor(ParameterizedUrl.getOwnClass())).load(fetcher);
	}
}
