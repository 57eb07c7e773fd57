/*
 * Registers a set of site-specific request entries with ConfigRegistry and drives each entry's
 * page request, form handling and table reading. The constructor sets each entry's base path,
 * URLs, parameters and flag bits from its id. prepare rebuilds URLs and picks the time zone for
 * variant sites. runJob then submits a site-specific request, keeps the parsed form in
 * documents[0], edits it and, on the first run, picks the table keys from the page's status
 * selection. tryHandle reads records with those keys, deriving column flags from the first title
 * row, and postProcess undoes a checkbox change made by the encoded[28] path.
 */
package app.ui;

import java.util.Arrays;
import java.util.Collections;

/**
 * Each instance is one site entry, and its id selects the request path, URL choice and column
 * rules in many methods, so adding a site means checking each id comparison below.
 */
public class RequestTask extends BaseTask {
	
	/**
	 * Multiplier used by applySpeed; it starts at 150 and is replaced by initSpeedFactor for the
	 * second variant, with per-site defaults of 50 or 200 before the stored setting is parsed.
	 */
	private double speedFactor=150D;
	/**
	 * Set by submitRetryJob when it had to check the settings checkbox; postProcess reads it to
	 * decide whether to uncheck the box again.
	 */
	private boolean resetPending;
	/**
	 * Becomes true once resolveStatus has run, so the table keys are chosen once per instance and
	 * later runJob calls keep them.
	 */
	private boolean finished=false;
	private String basePath;
	/**
	 * Table key chosen by resolveStatus; tryHandle extracts the records table with it, so it stays
	 * null until the first runJob finishes.
	 */
	protected String primaryKey;
	/**
	 * Text whose presence on a page lets tryHandle accept it without records; it is also passed to
	 * setTableKeys in computeFlags.
	 */
	protected String secondaryKey;

	/**
	 * Registers 24 RequestTask entries, each built from an id and a name taken from encoded,
	 * followed by one ExtraRequestTask.
	 */
	public final static void registerAll()
	{
		ConfigRegistry.register(new RequestTask(encoded[25], encoded[34]));
		ConfigRegistry.register(new RequestTask(encoded[44], encoded[10]));
		ConfigRegistry.register(new RequestTask(encoded[5], encoded[30]));
		ConfigRegistry.register(new RequestTask(encoded[18], encoded[48]));
		ConfigRegistry.register(new RequestTask(encoded[20], encoded[38]));
		ConfigRegistry.register(new RequestTask(encoded[37], encoded[46]));
		ConfigRegistry.register(new RequestTask(encoded[22], encoded[9]));
		ConfigRegistry.register(new RequestTask(encoded[0], encoded[32]));
		ConfigRegistry.register(new RequestTask(encoded[41], encoded[33]));
		ConfigRegistry.register(new RequestTask(encoded[28], encoded[26]));
		ConfigRegistry.register(new RequestTask(encoded[45], encoded[29]));
		ConfigRegistry.register(new RequestTask(encoded[49], encoded[11]));
		ConfigRegistry.register(new RequestTask(encoded[27], encoded[50]));
		ConfigRegistry.register(new RequestTask(encoded[40], encoded[39]));
		ConfigRegistry.register(new RequestTask(encoded[47], encoded[12]));
		ConfigRegistry.register(new RequestTask(encoded[4], encoded[43]));
		ConfigRegistry.register(new RequestTask(encoded[51], encoded[21]));
		ConfigRegistry.register(new RequestTask(encoded[35], encoded[15]));
		ConfigRegistry.register(new RequestTask(encoded[31], encoded[36]));
		ConfigRegistry.register(new RequestTask(encoded[16], encoded[42]));
		ConfigRegistry.register(new RequestTask(encoded[23], encoded[14]));
		ConfigRegistry.register(new RequestTask(encoded[6], encoded[19]));
		ConfigRegistry.register(new RequestTask(encoded[2], encoded[13]));
		ConfigRegistry.register(new RequestTask(encoded[17], encoded[24]));
		ConfigRegistry.register(new ExtraRequestTask());
	}
	
	private RequestTask(String id, String name) {
		// Plain entries pass false, so the constructor sets their URLs unless the site has
		// variants.
		this(id, name, false);
	}

	protected RequestTask(String id, String name, boolean m) {
		super(id);
		// The default base path is encoded[75] followed by the name; three ids use the encoded[81]
		// prefix instead.
		basePath = new StringBuilder(encoded[75]).append(name).toString();
		if (id.equals(encoded[0]) || id.equals(encoded[28]) || id.equals(encoded[27])) {
			basePath = new StringBuilder(encoded[81]).append(name).toString();
		}
		// Variant sites force m to true, which skips the URL block below; prepare sets their URLs
		// while the state is still null.
		if(hasVariants()) {
			m = true;
			setVariants(encoded[80], variants);
			setNote("");
		}
		// Two ids have fixed search URLs, and every other id searches at basePath plus
		// encoded[78]; the home URL uses that same path for all of them.
		if (!m) {
			if(id.equals(encoded[51])) {
				setSearchUrl(encoded[84], encoded[8], encoded[7]);
			}
			else if(id.equals(encoded[27])) {
				setSearchUrl(encoded[83], encoded[8], encoded[7]);
			}
			else {
				setSearchUrl(basePath+encoded[78], encoded[8], encoded[7]);
            }
			setHomeUrl(basePath+encoded[78]);
		}
		setPageType(encoded[77]);
		setTokenLists(leadingTokens, trailingTokens, keywords);

		// encoded[82] starts empty; resolveStatus later reads the selection of the form child with
		// this same name to pick the table keys.
		addParam(encoded[82], "");
		addParam(encoded[79], encoded[76]);
				
		// Bit 2 goes to the three ids listed in usesCustomRequest and bit 4 to every id except
		// encoded[0], while bits 8 and 1024 are added for all. For example, id encoded[18] ends up
		// with 2, 4, 8 and 1024.
		if (usesCustomRequest(id))
			addBits((short) 2);

		if (isNotBasicSite(id))
			addBits((short) 4);
		
		addTwoBits((short) 8, (short) 1024);
	}
	

	/**
	 * true for every site except the basic one
	 */
	private boolean isNotBasicSite(String id) {
		return !id.equals( encoded[0]);

	}

	/**
	 * true for the sites that build their own requests
	 */
	private boolean usesCustomRequest(String id) {
		return id.equals(encoded[18]) ? true : (id.equals(encoded[0]) ? true : (id.equals(encoded[2]) ? true : false));
	}

	/**
	 * true for the sites that come in time zone variants
	 */
	private boolean hasVariants() {
		// The variant sites are encoded[6], encoded[5] and encoded[4]; prepare, computeFlags,
		// hasPendingRequest and applySpeed branch on this test.
		return getName().equals(encoded[6]) ? true : (getName().equals(encoded[5]) ? true : (getName().equals(encoded[4]) ? true : false));
	}

	@Override
	public void prepare() {
		// URLs are rebuilt only while getState() returns null; unlike the constructor, encoded[6]
		// gets its own search URL, encoded[93], here.
		if (getState() == null) {	
			if(getName().equals(encoded[6])) {
				setSearchUrl(encoded[93], encoded[8], encoded[7]);
			}
			else if(getName().equals(encoded[51])) {
				setSearchUrl(encoded[84], encoded[8], encoded[7]);
			}
			else if(getName().equals(encoded[27])) {
				setSearchUrl(encoded[83], encoded[8], encoded[7]);
			}
			else {
				setSearchUrl(basePath+encoded[78], encoded[8], encoded[7]);
            }
			setHomeUrl(basePath+encoded[78]);
		}
		// Base preparation runs between the URL setup and the time zone choice, and non-variant
		// sites return right after it.
		super.prepare();

		if (!hasVariants())
			return;

		// encoded[6] and encoded[4] take the first variant's name as the time zone and encoded[5]
		// takes the second; the speed factor is loaded only when the selected name matches
		// variants[1].
		if (getName().equals(encoded[6]) || getName().equals(encoded[4])) { 
			setTimeZone(variants[0].getName());
 		} else {
			setTimeZone(variants[1].getName());
		}

	 	if (!isSecondVariant())
	 		return;
		initSpeedFactor();
	}

	/**
	 * Reads the speed factor from the settings, storing a per-site default
	 * first when none is set.
	 */
	private void initSpeedFactor() {
		// For example, encoded[4] with no stored setting saves "200.0", because ""+200D renders
		// that way, and then parses it back to 200.
		setNote(encoded[97]);
 		
		if(getName().equals(encoded[6])) {
			speedFactor=50D;
		}
		else if(getName().equals(encoded[4])) {
			speedFactor=200D;
		}

		// The default is stored only when the setting is null or empty, so a value the user has
		// already set is not overwritten here.
		if ((getSetting(getName()) == null || getSetting(getName()).length() == 0) )
			LicenseManager.putSetting(getName(), ""+speedFactor);

		// If parsing fails, the default chosen above stays in speedFactor; the stack trace is
		// printed only when DebugFlags.enabled is set.
		try {
			speedFactor=NumberParser2.parse(getSetting(getName()));
		} catch (Exception e) {
			if (DebugFlags.enabled)
				e.printStackTrace();
		} 
	}

	@Override
	public boolean hasPendingRequest() {
		
		// True only for a variant site that already has a time zone and whose selected name is the
		// second variant.
		if(hasVariants()&&getTimeZone()!=null)
			return isSecondVariant();
		return false;
		
	}

	@Override
	public ParamSet[] buildRequests() throws Exception {
		
		// encoded[0] and encoded[2] return one ParamSet with the same URL and params their runJob
		// branch requests; every other id uses the base class.
		if (getName().equals( encoded[0]))
			return new ParamSet[] { new ParamSet(encoded[1], buildBasicParams()) };
		else if (getName().equals( encoded[2])) {
			return new ParamSet[] { new ParamSet(encoded[3], buildFormParams()) };
		}
		return super.buildRequests();
	}

	@Override
	public WebPage runJob() throws Exception {

		WebPage mainPage=null;
		
		// Four ids submit their own requests, and encoded[28] receives null as its starting page
		// and replaces it. Each of these branches stores the parsed form in documents[0], which
		// the steps below read and edit.
		if (getName().equals( encoded[0]))
			mainPage = submitBasicJob();
		
		else if (getName().equals( encoded[28]))
			mainPage = submitRetryJob(mainPage);
		
		else if (getName().equals( encoded[18]))
			mainPage = submitExtendedJob();
		
		else if (getName().equals( encoded[2])) {
			mainPage = submitFormJob();
		}
		else
			mainPage = super.runJob();
		// The four apply steps run in a fixed order on documents[0] after every job, whichever
		// branch produced it.
		applyOptionA();
		applyOptionB();
		applyOptionC();
		applyOptionD();
		// resolveStatus reads the form as the apply steps left it, and it runs only on the first
		// job because it sets finished.
		if (!finished)
			resolveStatus();
		return mainPage;
	}

	/**
	 * Requests the page with the form parameters and keeps its document.
	 * 
	 * @return the loaded page
	 * @throws Exception
	 *             when the request fails
	 */
	private WebPage submitFormJob() throws Exception {
		// Requests encoded[3], completes the page and parses its form into documents[0], the same
		// shape as the extended and basic paths.
		WebPage onePage = getClient().request(encoded[3],buildFormParams());
		onePage = completePage(getClient(), onePage);
		documents[0] = form.execute(onePage, this);
		return onePage;
	}

	private Param[] buildFormParams() {
		// Sends the same two query params as buildBasicParams, with encoded[79] set to
		// encoded[100] rather than the encoded[76] added in the constructor.
		Param[] params = new Param[] {new Param(encoded[8], getPrimaryQuery()),
				new Param(encoded[7],getSecondaryQuery() ),
				new Param(encoded[79], encoded[100])};
		
		return params;
	}

	/**
	 * Requests the page with the extended parameters and keeps its document.
	 * 
	 * @return the loaded page
	 * @throws Exception
	 *             when the request fails
	 */
	private WebPage submitExtendedJob() throws Exception {
		// Posts to encoded[96] with the extended params, then completes the page and parses it
		// like the other site branches.
		WebPage onePage = getClient().request(encoded[96],buildExtendedParams());
		onePage = completePage(getClient(), onePage);
		documents[0] = form.execute(onePage, this);
		return onePage;
	}

	private Param[] buildExtendedParams() {
		// Adds encoded[85] with the fixed value encoded[87] and an empty encoded[86] to the two
		// query params.
		Param[] params = new Param[] {new Param(encoded[8], getPrimaryQuery()),
				new Param(encoded[7],getSecondaryQuery() ),
				new Param(encoded[85], encoded[87]), 
				new Param(encoded[86], "")}; 
		
		return params;
	}

	private WebPage submitBasicJob() throws Exception {
		// Uses the same URL, encoded[1], and the same params that buildRequests returns for this
		// id.
		WebPage onePage = getClient().request(encoded[1], buildBasicParams());
		onePage = completePage(getClient(), onePage);
		documents[0] = form.execute(onePage, this);
		return onePage;
	}
	
	/**
	 * Each applyOption step edits documents[0] only when the named child exists, so pages without
	 * that child pass through unchanged.
	 */
	private void applyOptionA() {
		if (documents[0].findChild(encoded[60]) == null)
			return;

		documents[0].setParameter(encoded[60], "", true); 

	}

	private void applyOptionB() {
		
		if (documents[0].findChild(encoded[73]) == null)
			return;
		
		documents[0].setParameter(encoded[73], encoded[72]);
	}

	private void applyOptionC() {
		
		if (documents[0].findChild(encoded[98]) == null)
			return;
		
		documents[0].setParameter(encoded[98], encoded[99]);
	}
	
	private void applyOptionD() {
		
		// clears the entry if it exists, otherwise adds a new one
		
		if (documents[0].findChild(encoded[70]) != null) 
			documents[0].setParameter(encoded[70], "");
		 else 
			documents[0].add((MarkupTag)new TextNode2(
					encoded[71]));
		
	}

	/**
	 * Chooses the table keys from the status text found in the page
	 */
	private void resolveStatus() {

		// Precondition: documents[0] must hold a child named encoded[82]. The legacy match is
		// tested before the alt match, both ignoring case, and any other text falls through to the
		// default keys.
		String statusStr = documents[0].findChild(encoded[82]).getSelection();
		if (isLegacyStatus(statusStr)) {
			useLegacyKeys();
		} else if (isAltStatus(statusStr)) {
			useAltKeys();
		} else {
			useDefaultKeys();
		}
		// finished is set only after the keys are assigned, so if the lookup above throws,
		// finished stays false and the next runJob tries again.
		finished = true;
	}

	/**
	 * Each key method sets both keys together, so tryHandle and setTableKeys always see a matching
	 * pair.
	 */
	private void useDefaultKeys() {
		primaryKey = encoded[95];
		
		secondaryKey = encoded[94];
	}

	private void useAltKeys() {
		primaryKey = encoded[91];
		
		secondaryKey = encoded[92];
	}

	private void useLegacyKeys() {
		primaryKey = encoded[66];
		
		secondaryKey = encoded[67];
	}
	
	private boolean isAltStatus(String statusStr) {
		return statusStr.equalsIgnoreCase(encoded[59]);
	}

	private boolean isLegacyStatus(String statusStr) {
		return statusStr.equalsIgnoreCase(encoded[65]);
	}

	/**
	 * Sets the checkbox of the settings form before requesting the page and
	 * remembers whether it was unchecked, so postProcess can reset it.
	 */
	private WebPage submitRetryJob(WebPage onePage) throws Exception {

		// The search page is fetched first and completed last. In between, the settings form is
		// loaded from encoded[56], its checkbox encoded[52] is checked and the form is submitted,
		// so the completion request runs with that setting on.
		onePage = getClient().fetchWithReferrerParams(encoded[61],encoded[63],
				buildBasicParams());
		WebPage tempPage = getClient().load( encoded[56]);
		if(DebugFlags.enabled)
			ZonedItem.logStep(tempPage, this, encoded[62]);
		AttributeMap tempTag=tempPage.getForm(encoded[58]);
		TextNode2 overdone=(TextNode2)tempTag.findChild(encoded[52]);
		// Reset before the test so a previous run's value does not carry over; true means the box
		// was unchecked and postProcess must uncheck it again.
		resetPending=false;
		if(!overdone.isChecked()){
			resetPending=true;
		}
		overdone.setChecked(true);
		// A new encoded[55] node is added and the base URI is set to encoded[53] before execute;
		// postProcess repeats the same steps.
		tempTag.addChild((MarkupTag)new TextNode2(encoded[55]));
		tempTag.setBaseUri(encoded[53]);
		tempPage=tempTag.execute(getClient());
		if(DebugFlags.enabled)
			ZonedItem.logStep(tempPage, this, encoded[64]);
		
		onePage = completePage(getClient(), onePage);
		documents[0] = form.execute(onePage, this);
		return onePage;
	}

	private Param[] buildBasicParams() {

		// Sends the primary and secondary queries under the parameter names encoded[8] and
		// encoded[7]; the form and extended builders start from this same pair.
		Param[] params = new Param[] { new Param( encoded[8], getPrimaryQuery()),
				new Param( encoded[7],getSecondaryQuery()) };
		return params;
	}

	/**
	 * Reads the records table of a downloaded page, or accepts the page when
	 * it contains the secondary key.
	 * 
	 * @param pl
	 *            the range the request was made for
	 * @param res
	 *            the web page just downloaded
	 * @return true if the page was handled
	 * @throws Exception
	 *             when reading the page fails
	 */
	@Override
	protected boolean tryHandle(DateRange pl, WebPage res) throws Exception {

		// A null result is treated as no table matching primaryKey.
		String[][] vals = res.extractTable(0, 0,primaryKey );
		if (vals!=null) {
			// Column flags are computed from the title row of the first table read while tokenSet
			// is still null.
			if (tokenSet == null) {
				computeFlags(vals[0]); // the first row holds the column titles
			}
			super.addRecords(pl, vals);
			markHandled(pl);
			return true;
		} 
		
		else if (res.containsText(secondaryKey)) {
			markHandled(pl);
			return true;
		}

		return false;

	}
	/**
	 * Unchecks the checkbox again if submitRetryJob had to check it
	 */
	@Override
	protected void postProcess(WebPage res)
			throws Exception {
		// Undoes submitRetryJob only for encoded[28] and only when that path had to check the box,
		// repeating the same form steps with setChecked(false).
		if(getName().equals(encoded[28])) {	
			if(resetPending) {
				WebPage tempPage = getClient().load(encoded[56]);
				if(DebugFlags.enabled)
					ZonedItem.logStep(tempPage, this, encoded[54]);
				AttributeMap tempTag=tempPage.getForm(encoded[58]);
				TextNode2 overdone=(TextNode2)tempTag.findChild(encoded[52]);
				overdone.setChecked(false);
				tempTag.addChild((MarkupTag)new TextNode2(encoded[55]));
				tempTag.setBaseUri(encoded[53]);
				tempPage=tempTag.execute(getClient());
				if(DebugFlags.enabled)
					ZonedItem.logStep(tempPage, this, encoded[57]);
			}
		}
		// The base postProcess runs in every case, after any reset.
		super.postProcess(res);
	}

	private void computeFlags(String[] values) {

		// encoded[88] is passed to defineColumns and also backs the keywords list; encoded[89] is
		// the message of the exception thrown when no column qualifies.
		String startTitle = encoded[88];
		String startTitle2 = encoded[89];

		setTableKeys(0, 0,primaryKey, secondaryKey);

		short[] arr = new short[values.length];

		boolean seenOne = false;

		// The first column is always flagged 1 and the loop starts at index 1; an empty title row
		// fails here with an array index exception.
		arr[0] = 1;

		String[] typeList = null;
		if (isKindA())
			typeList = pickList(values);

		boolean multiPlatform = hasMarker(values);

		// Each column takes the first rule it matches: 4 for kindListK, 2 for kindListL on
		// custom-request sites, 8 for type, special or suffix columns, 1024 for the three prompt
		// rules, otherwise 0. For example, titles {T, k, q}, with k in kindListK and q in
		// kindListQ, on a site with no variants and no flag entry give {1, 4, 1024} and set
		// seenOne.
		for (int i = 1; i < arr.length; i++) {
			String value = values[i];
			
			if (inKindListK(value))
				arr[i] = 4;

			else if (usesCustomRequest(getName()) && inKindListL(value))
				arr[i] = 2;

			else if (isInTypeList(typeList, value) && isKindA())
				arr[i] = 8;

			else if (isInList(specialList, value))
				arr[i] = 8;

			else if (hasSuffix(value) && isSpecialColumn(value, values))
				arr[i] = 8;

			else if (inKindListQ(value) && isNotSecondVariant() && !containsFlagEntry(values)) {
				arr[i] = 1024;
				seenOne = true;
			}

			else if (allowsPrompt(multiPlatform) && inKindListS(value)) {
				arr[i] = 1024;
				seenOne = true;
			}

			else if (containsFlagEntry(values) && isInFlagList(value)) {
				arr[i] = 1024;
				seenOne = true;
			}

			else
				arr[i] = 0;

		}

		// Without any 1024 column, variant sites still define the columns, while all other sites
		// throw.
		if (seenOne)
			defineColumns(startTitle, arr);
		else if (hasVariants())
			defineColumns(startTitle, arr);
		
		else
			throw new RuntimeException(startTitle2);
	}

	private boolean isInFlagList(String value) {
		return RecordUtils.indexOfString(flagList, value) != -1;
	}

	private boolean containsFlagEntry(String[] values) {

		// True only for encoded[27] or the kind A site encoded[90], and only when the titles
		// include flagList[0].
		boolean platformed = (getName().equals(encoded[27]) || getName()
				.equals(encoded[90]));
		platformed &= Arrays.asList(values).contains(flagList[0]);
		return platformed;
	}

	private boolean isInList(String[] values, String value) {
		return RecordUtils.indexOfString(values, value) != -1;
	}

	private boolean hasMarker(String[] v) {
		// The marker encoded[74] is also the first entry of kindListQ.
		return Arrays.asList(v).contains(encoded[74]);
	}

	private String[] pickList(String[] v) {
		
		// Uses primaryList unless no title matches any of its entries, in which case it falls back
		// to fallbackList.
		String[] tempList=primaryList;
		
		if(Collections.disjoint(Arrays.asList(v), Arrays.asList(primaryList)))
			tempList=fallbackList;
		
		return tempList;
	}

	private boolean allowsPrompt(boolean multiPlatform) {
		// encoded[5] always allows it, and the kind A site allows it only when the marker title is
		// absent.
		boolean hasExtraPlatforms = getName().equals(encoded[5]);
		hasExtraPlatforms |= isKindA() ? !multiPlatform : false;
		return hasExtraPlatforms;
	}

	private boolean inKindListS(String value) {
		return RecordUtils.indexOfString(kindListS, value) != -1;
	}

	private boolean isNotSecondVariant() {
		// Non-variant sites count as not being the second variant; variant sites return the
		// negation of isSecondVariant.
		boolean seen;
		seen = true;
		if (hasVariants()) {
			seen = isSecondVariant();
			if (seen)
				seen = false;
			else
				seen = true;
		}
		return seen;
	}

	private boolean isSecondVariant(){
		// Compares the selected name with variants[1]; applySpeed repeats this check inline.
		if(getSelectedName().equals(variants[1].getName()))
			return true;
		return false;

	}

	private boolean inKindListQ(String value) {
		return RecordUtils.indexOfString(kindListQ, value) != -1;
	}

	private boolean isKindA() {
		return getName().equals(encoded[90]);
	}

	private boolean hasSuffix(String value) {
		// A value counts as a suffix column if it ends with encoded[69] or equals a suffixList
		// entry.
		return value.endsWith(encoded[69]) || RecordUtils
				.indexOfString(suffixList, value) != -1;
	}

	private boolean isSpecialColumn(String value, String[] values) {
		// For three sites, a column qualifies unless it equals encoded[69] while specialList[0] is
		// among the titles. encoded[4] requires encoded[68] inside the value, and otherwise every
		// site except kind A qualifies.
		if (getName().equals(encoded[22]) || getName().equals(encoded[25])
				|| getName().equals(encoded[47]))
			return !value.equals(encoded[69]) || RecordUtils.indexOfString(values, specialList[0]) == -1;
		if (getName().equals(encoded[4]) && value.indexOf(encoded[68]) == -1)
			return false;
		return !isKindA();
	}

	private boolean isInTypeList(String[] typeList, String value) {
		return RecordUtils.indexOfString(typeList, value) != -1;
	}

	private boolean inKindListK(String value) {
		return RecordUtils.indexOfString(kindListK, value) != -1;
	}

	private boolean inKindListL(String value) {
		return RecordUtils.indexOfString(kindListL, value) != -1;
	}

	@Override
	protected void applySpeed(StatBlock weight, String[] parts) {
		// Applies only to the second variant of a variant site. For example, speedBonus 2 and
		// speedFactor 150 add 300 to weight.
		if ((!hasVariants())||!getSelectedName().equals(variants[1].getName()))
			return;
		weight.weight+=weight.speedBonus*speedFactor;

	}

	/**
	 * A string of exactly one char is XORed with 28 first; any other string passes through as its
	 * char array.
	 */
	private static char[] toXoredChars(String wordsStr) {
		char[] input = wordsStr.toCharArray();
		if (input.length == 1)
			input[0] ^= 28;
		return input;
	}

	/**
	 * XORs each char with a key chosen by its position mod 5: 119, 73, 15, 57, 28. For example,
	 * index 7 uses 15 because 7 mod 5 is 2, and a single char already XORed with 28 ends up XORed
	 * with 107 overall. The array is changed in place, and the result is interned so equal
	 * constants share one instance.
	 */
	private static String unscramble(char[] cryptic) {

		for (int i = 0, z = cryptic.length; i < z; i++) {
			int no;
			switch (i % 5) {
			case 0:
				no = 119;
				break;
			case 1:
				no = 73;
				break;
			case 2:
				no = 15;
				break;
			case 3:
				no = 57;
				break;
			default:
				no = 28;
			}
			cryptic[i] = (char) (cryptic[i] ^ no);
		}

		String complete = new String(cryptic);
		complete = complete.intern();
		return complete;
	}

	/**
	 * Static fields initialize in text order, so this table must stay above the lists that read
	 * encoded entries; placed lower, encoded would still be null when those lists read it.
	 */
	private static final String[] encoded=new String[]{
		
		/**0*/unscramble(toXoredChars("")),
		/**1*/unscramble(toXoredChars("")),
		/**2*/unscramble(toXoredChars("")),
		/**3*/unscramble(toXoredChars("")),
		/**4*/unscramble(toXoredChars("")),
		/**5*/unscramble(toXoredChars("")),
		/**6*/unscramble(toXoredChars("")),
		/**7*/unscramble(toXoredChars("")),
		/**8*/unscramble(toXoredChars("")),
		/**9*/unscramble(toXoredChars("")),
		/**10*/unscramble(toXoredChars("")),
		/**11*/unscramble(toXoredChars("")),
		/**12*/unscramble(toXoredChars("")),
		/**13*/unscramble(toXoredChars("")),
		/**14*/unscramble(toXoredChars("")),
		/**15*/unscramble(toXoredChars("")),
		/**16*/unscramble(toXoredChars("")),
		/**17*/unscramble(toXoredChars("")),
		/**18*/unscramble(toXoredChars("")),
		/**19*/unscramble(toXoredChars("")),
		/**20*/unscramble(toXoredChars("")),
		/**21*/unscramble(toXoredChars("")),
		/**22*/unscramble(toXoredChars("")),
		/**23*/unscramble(toXoredChars("")),
		/**24*/unscramble(toXoredChars("")),
		/**25*/unscramble(toXoredChars("")),
		/**26*/unscramble(toXoredChars("")),
		/**27*/unscramble(toXoredChars("")),
		/**28*/unscramble(toXoredChars("")),
		/**29*/unscramble(toXoredChars("")),
		/**30*/unscramble(toXoredChars("")),
		/**31*/unscramble(toXoredChars("")),
		/**32*/unscramble(toXoredChars("")),
		/**33*/unscramble(toXoredChars("")),
		/**34*/unscramble(toXoredChars("")),
		/**35*/unscramble(toXoredChars("")),
		/**36*/unscramble(toXoredChars("")),
		/**37*/unscramble(toXoredChars("")),
		/**38*/unscramble(toXoredChars("")),
		/**39*/unscramble(toXoredChars("")),
		/**40*/unscramble(toXoredChars("")),
		/**41*/unscramble(toXoredChars("")),
		/**42*/unscramble(toXoredChars("")),
		/**43*/unscramble(toXoredChars("")),
		/**44*/unscramble(toXoredChars("")),
		/**45*/unscramble(toXoredChars("")),
		/**46*/unscramble(toXoredChars("")),
		/**47*/unscramble(toXoredChars("")),
		/**48*/unscramble(toXoredChars("")),
		/**49*/unscramble(toXoredChars("")),
		/**50*/unscramble(toXoredChars("")),
		/**51*/unscramble(toXoredChars("")),
		/**52*/unscramble(toXoredChars("")),
		/**53*/unscramble(toXoredChars("")),
		/**54*/unscramble(toXoredChars("")),
		/**55*/unscramble(toXoredChars("")),
		/**56*/unscramble(toXoredChars("")),
		/**57*/unscramble(toXoredChars("")),
		/**58*/unscramble(toXoredChars("")),
		/**59*/unscramble(toXoredChars("")),
		/**60*/unscramble(toXoredChars("")),
		/**61*/unscramble(toXoredChars("")),
		/**62*/unscramble(toXoredChars("")),
		/**63*/unscramble(toXoredChars("")),
		/**64*/unscramble(toXoredChars("")),
		/**65*/unscramble(toXoredChars("")),
		/**66*/unscramble(toXoredChars("")),
		/**67*/unscramble(toXoredChars("")),
		/**68*/unscramble(toXoredChars("")),
		/**69*/unscramble(toXoredChars("")),
		/**70*/unscramble(toXoredChars("")),
		/**71*/unscramble(toXoredChars("")),
		/**72*/unscramble(toXoredChars("")),
		/**73*/unscramble(toXoredChars("")),
		/**74*/unscramble(toXoredChars("")),
		/**75*/unscramble(toXoredChars("")),
		/**76*/unscramble(toXoredChars("")),
		/**77*/unscramble(toXoredChars("")),
		/**78*/unscramble(toXoredChars("")),
		/**79*/unscramble(toXoredChars("")),
		/**80*/unscramble(toXoredChars("")),
		/**81*/unscramble(toXoredChars("")),
		/**82*/unscramble(toXoredChars("")),
		/**83*/unscramble(toXoredChars("")),
		/**84*/unscramble(toXoredChars("")),
		/**85*/unscramble(toXoredChars("")),
		/**86*/unscramble(toXoredChars("")),
		/**87*/unscramble(toXoredChars("")),
		/**88*/unscramble(toXoredChars("")),
		/**89*/unscramble(toXoredChars("")),
		/**90*/unscramble(toXoredChars("")),
		/**91*/unscramble(toXoredChars("")),
		/**92*/unscramble(toXoredChars("")),
		/**93*/unscramble(toXoredChars("")),
		/**94*/unscramble(toXoredChars("")),
		/**95*/unscramble(toXoredChars("")),
		/**96*/unscramble(toXoredChars("")),
		/**97*/unscramble(toXoredChars("")),
		/**98*/unscramble(toXoredChars("")),
		/**99*/unscramble(toXoredChars("")),
		/**100*/unscramble(toXoredChars("")),
		/**101*/unscramble(toXoredChars("")),
		/**102*/unscramble(toXoredChars("")),
	};

	/**
	 * The leading and trailing token lists and keywords are handed to setTokenLists in every
	 * constructor call.
	 */
	private static final String[] leadingTokens = StringUtil.asArray(unscramble(toXoredChars("")));
	private static final String[] trailingTokens = StringUtil.asArray(unscramble(toXoredChars("")));
	private static final String[] keywords = StringUtil
			.asArray(encoded[88]);
	private static final String[] kindListK = { unscramble(toXoredChars("")),
			unscramble(toXoredChars("")), unscramble(toXoredChars("")), unscramble(toXoredChars("")) };
	private static final String[] kindListL = { unscramble(toXoredChars(""))
			};
	private static final String[] suffixList = { unscramble(toXoredChars(""))
			};
	private static final String[] fallbackList = { unscramble(toXoredChars("")), unscramble(toXoredChars("")), unscramble(toXoredChars("")) };

	private static final String[] specialList = { unscramble(toXoredChars("")) };
	private static final String[] primaryList = { encoded[69],
			unscramble(toXoredChars("")), unscramble(toXoredChars("")) };	
	private static final String[] kindListQ = { encoded[74],
			unscramble(toXoredChars("")), unscramble(toXoredChars("")), unscramble(toXoredChars("")),
			unscramble(toXoredChars("")), unscramble(toXoredChars("")) };
	private static final String[] flagList = { unscramble(toXoredChars(""))
			 };
	private static final String[] kindListS = { unscramble(toXoredChars(""))
			};
	/**
	 * prepare reads index 0 and 1 to set the time zone, and a selected name equal to the second
	 * entry enables the speed factor and hasPendingRequest.
	 */
	private static final NameMapping[] variants = {
			new NameMapping("", encoded[102]),
			new NameMapping("", encoded[101]) };
	
}
