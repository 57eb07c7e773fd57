/*
 * Sums several Tally2 records into one total expressed in a single unit. The constructor zeroes
 * every counter and fixes the target unit and a conversion key from the current application state.
 * accumulate then adds each field of another tally unless that field holds -1, converting value
 * fields to this unit through convert. The extra sums and counts are kept here and returned by
 * overridden getters. isMerged tells whether accumulate has run.
 */
package app.ui;

public final class StatsAccumulator extends Tally2 {
	private boolean merged;
	/**
	 * For convert()
	 */
	private Key converter;

	private double sumA;
	private double sumB;
	private double sumC;
	private double sumD;
	private int countJ;
	private int countL;
	private static final String[] strings2;
	static {
		// each string is decoded by an XOR with a five-value key
		String[] strings = new String[2];
		char[] tmp_chars = "".toCharArray();
		int l= tmp_chars.length;

		int i;
		for(i=0;i<l;i++)
		{
		   int mask;

		   int i2=i%5;
		   switch(i2)
		   {   
		   case 0:	
			mask = 106;
			break;
		case 1:	
			mask = 13;
			break;
		case 2: 
			mask = 106;
			break;
		case 3: 
			mask =  112;
			break;
		default:	
			mask = 5;
			break;
		   }
		   tmp_chars[i]= (char)(tmp_chars[i] ^ mask);
		}
		String s12 = new String(tmp_chars).intern();
		
		strings[0] = s12;
		
		tmp_chars = ""

		.toCharArray();
		l= tmp_chars.length;
		for(i=0;i<l;i++)
		{
		   int mask2;

		   int i1=i%5; 
		   switch (i1)
		   {
		   case 0:	
			mask2 = 106;
			break;
		case 1:	
			mask2 = 13;
			break;
		case 2: 
			mask2 = 106;
			break;
		case 3: 
			mask2 =  112;
			break;
		default:	
			mask2 = 5;
			break;
		     
		   }    
		   tmp_chars[i]= (char)(tmp_chars[i] ^ mask2);
		}
		s12 = new String(tmp_chars).intern();
		
		strings[1] = s12;
		
		strings2=strings;
	}

	public StatsAccumulator() {
        // The second constructor is called with the first table entry.
        this(strings2[0]);
	}

	public StatsAccumulator(String s12) {
		super(strings2[1], s12, TimeUtils.zonePacific);
		
		// The target unit is the mode current at construction; convert compares every incoming
		// unit against it.
		setUnitId(UnitTable.getMode());
		converter = MainWindow.getInstance().getPeriod().end;
		setAmount(0);
		setBaseAmount(0);
		setHits(0);
		setMisses(0);
		setErrors(0);
		setSkips(0);
		setRetries(0);
		setTimeouts(0);
		setCancels(0);
		setValue(0.0D);
		setResidue(0.0D);
		sumA = 0.0D;
		sumB = 0.0D;
		sumC = 0.0D;
		sumD = 0.0D;
		countJ = 0;
		countL = 0;
	}

	@Override
	public String getDateText() {
		return "";
	}

	@Override
	public String getRankText() {
		return " ";
	}

	@Override
	public double getSumA() {
		return sumA;
	}

	@Override
	public double getSumB() {
		return sumB;
	}

	@Override
	public double getSumC() {
		return sumC;
	}

	@Override
	public double getSumD() {
		return sumD;
	}

	@Override
	public void accumulate(Tally2 other) {
		// Set even when every field of other is -1 and nothing is added.
		merged = true;
		// A -1 field marks a missing value and is skipped rather than subtracted. Example: amounts
		// 5, -1 and 3 sum to 8.
		if (other.getAmount() != -1)
			setAmount(getAmount() + other.getAmount());
		if (other.getBaseAmount() != -1)
			setBaseAmount(getBaseAmount() + other.getBaseAmount());
		// sumA and sumC are added only when hits are present, so they stay tied to the hit count.
		if (other.getHits() != -1) {
			setHits(getHits() + other.getHits());
			sumA += other.getSumA();
			sumC += other.getSumC();
		}
		if (other.getMisses() != -1)
			setMisses(getMisses() + other.getMisses());
		if (other.getErrors() != -1)
			setErrors(getErrors() + other.getErrors());
		if (other.getSkips() != -1)
			setSkips(getSkips() + other.getSkips());
		if (other.getRetries() != -1)
			setRetries(getRetries() + other.getRetries());
		if (other.getTimeouts() != -1)
			setTimeouts(getTimeouts() + other.getTimeouts());
		if (other.getCancels() != -1)
			setCancels(getCancels() + other.getCancels());
		// Value, residue, sumB and sumD are converted from other's unit before adding. Example: if
		// other's unit matches this one, the numbers are added unchanged.
		if (other.getValue() != -1.0D) {
			setValue(getValue() + convert(other.getValue(), other.getUnitId()));
			setResidue(getResidue() + convert(other.getResidue(), other.getUnitId()));
			sumB += convert(other.getSumB(), other.getUnitId());
			sumD += convert(other.getSumD(), other.getUnitId());
		}
		if (other.getWeight() != -1.0D)
			setWeight(getWeight() + other.getWeight());
		if (other.getCountL() != -1)
			countL += other.getCountL();
		if (other.getCountJ() != -1)
			countJ += other.getCountJ();
	}

	protected double convert(double x, int quantUnitId) {
		if (unitId == quantUnitId)
			return x;
		// The unit ids and the stored converter key are handed to UnitTable.
		return UnitTable.convertValue(x, quantUnitId, unitId, converter);
	}

	@Override
	public int getCountJ() {
		return countJ;
	}

	@Override
	public int getCountL() {
		return countL;
	}

	public boolean isMerged() {
		return merged;
	}
}
