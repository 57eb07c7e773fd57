package app.ui;

import java.util.HashMap;
import java.util.Map;

public final class ReportLoader2 extends BaseTask {

	private static final String[] headerNames;

	private static final String[] headerValues;

	private SearchFilter[] resultSlots = null;

	private static final String[] labels;
	static {
		String[] tmp = new String[18];
		tmp[4] = xorDecode(toCharArray(""));
		tmp[2] = xorDecode(toCharArray(""));
		tmp[1] = xorDecode(toCharArray(""));
		tmp[6] = xorDecode(toCharArray(""));
		tmp[8] = xorDecode(toCharArray(""));
		tmp[12] = xorDecode(toCharArray(""));
		tmp[13] = xorDecode(toCharArray(""));
		tmp[7] = xorDecode(toCharArray(""));
		tmp[16] = xorDecode(toCharArray(""));
		tmp[14] = xorDecode(toCharArray(""));
		tmp[17] = xorDecode(toCharArray(""));
		tmp[15] = xorDecode(toCharArray(""));
		tmp[0] = xorDecode(toCharArray(""));
		tmp[5] = xorDecode(toCharArray(""));
		tmp[9] = xorDecode(toCharArray(""));
		tmp[10] = xorDecode(toCharArray(""));
		tmp[3] = xorDecode(toCharArray(""));
		tmp[11] = xorDecode(toCharArray(""));
		labels = tmp;
		headerNames = StringUtil.asArray(xorDecode(toCharArray("")));
		headerValues = StringUtil.asArray(xorDecode(toCharArray("")));
	}

	public static final void register() {
		// Create and register.
		ReportLoader2 task = new ReportLoader2(labels[1], labels[17]);
		ConfigRegistry.register(task);
	}

	public ReportLoader2(String argName, String argPriority) {
		super(argName);

		setRange(argPriority + labels[9], labels[7], labels[6]);

		addStepText(argPriority + labels[10]);
		setVoSource(headerNames, headerValues);

		addParam(labels[8], ""); // $NON-NLS-1$

		if (RequestTask.guard == 0) {
			if (argName.equals(labels[12])) {
				addParam(labels[14], ""); // $NON-NLS-1$
				addParam(labels[13], ""); // $NON-NLS-1$
			}

			// Basic setup.
			setSecondaryRuleText(1, 0, labels[15], labels[5]);
			setPatternAndParse(labels[3], new short[] {(short) 1, (short) 0x0,
					(short) 0x400, (short) 0x0});
			addSetupLabel(labels[11]);
		}
	}

	/**
	 * For the matching task name, uses the children of the first node with the
	 * matching attribute as the result slots; other tasks get a single slot.
	 */
	@Override
	public WebPage runJob() throws Exception {
		int guard = RequestTask.guard;
		// First, call super's implementation.
		WebPage response = super.runJob();

		if (guard == 0) {
			// Look for the node whose children become the result slots.
			if (this.getName().equals(labels[1])) {
				MarkupTag[] items = response.elementsOfType(MenuNode
						.getNodeClass());

				for (int i = 0; guard != 0 ? false : i < items.length; i++) {
					if (items[i].getAttribute(labels[16])
							.equals(labels[0])) {
						this.resultSlots = ((MenuNode) items[i]).getChildren();
						return response;
					}
				}

				// No matching node: the slots stay as they are.
				return response;
			}
		}

		this.resultSlots = new SearchFilter[1]; // need to have at least one slot for the loop processing
		return response;
	}

	/**
	 * Requests the records for each result slot and saves the collected rows.
	 *
	 * @throws Exception
	 */
	@Override
	public boolean processRecords(WebPage reference, DateRange range) throws Exception {
		int guard = RequestTask.guard;
		// Wait one second before sending the requests.

		try {
			Thread.sleep(1000);
		} catch (InterruptedException neglectable) {

		}

		Map partialRecords = new HashMap();
		if (guard == 0) {
			// Request the records for each result slot.
			if (this.resultSlots != null) {
				for (int i = 0; guard != 0 ? false : i < this.resultSlots.length; i++) {
					if (guard == 0) {
						// Point the request at the current slot.
						if (this.getName().equals(labels[1])) {
							this.sources[0].put(labels[0],
									this.resultSlots[i].describe());
						}

						WebPage response = fetchWith(this.sources[0], range,
								headerNames, null, headerValues);

						if (DebugFlags.enabled) {
							ZonedItem.logStep(response, this, ""); // $NON-NLS-1$
						}

						// Collect the rows of all responses into a single map.
						collectRecords(range, response, partialRecords);

						if (guard == 0)
							continue;
					}

					continue;
				}
			}
		}

		// Save the collected records.
		this.saveRecords(range, partialRecords);

		return true;
	}

	protected boolean collectRecords(DateRange range, WebPage response,
			Map partialRecords) throws Exception {
		int guard = RequestTask.guard;
		String[][] listData = RowLimits.readTable(response);

		// Skip the first two rows and the last row.
		for (int j = 2; guard != 0 ? false : j < listData.length - 1; j++) {
			// Skip rows with two or fewer columns.
			String[] columns = listData[j];
			if (guard != 0 ? false : columns.length <= 2) {
				continue;
			}

			// Skip rows whose second column contains either marker.
			if (guard != 0 ? false : columns[1].indexOf(labels[4]) != -1) {
				continue;
			}

			if (guard != 0 ? false : columns[1].indexOf(labels[2]) != -1)
				continue;

			Key compLeft = Key.of(columns[0],
					labels[3]);
			// Skip rows outside the requested range.
			if (guard != 0 ? false : !range.contains(compLeft))
				continue;

			StatBlock cacheSlot = (StatBlock) partialRecords.get(compLeft);
			if (guard != 0 ? false : cacheSlot == null) {
				cacheSlot = new StatBlock();
				partialRecords.put(compLeft, cacheSlot);
			}

			applyTokens(cacheSlot, columns);

			if (guard == 0)
				continue;
		}

		return true;
	}
	private static char[] toCharArray(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1) chars[0] ^= 0x33;
		return chars;
	}
	private static String xorDecode(char[] cs) {
		for (int i = 0, n = cs.length; i < n; i++) {
			char c = cs[i];
			int key;
			switch (i % 5) {
				case 0: key = 0x28; break;
				case 1: key = 0x3a; break;
				case 2: key = 0x1d; break;
				case 3: key = 0x74; break;
				default: key = 0x33; break;
			}
			cs[i] = (char)(c ^ key);
		}
		return new String(cs).intern();
	}
}
