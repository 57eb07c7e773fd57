package app.ui;

/** The grand totals row: the accounts' totals and the other records' totals added up. */
public final class CombinedStatus extends Tally2 {
    private double sumA, sumB, sumC, sumD;
    private int countJ, countL;

    public CombinedStatus() {
        super("", "", TimeUtils.zonePacific);
        setUnitId(UnitTable.getMode());
        setAmount(0);
        setBaseAmount(0);
        setHits(0);
    }

    public void setPrimary(Tally2 primary) {
        add(primary);
    }

    public void setSecondary(Tally2 secondary) {
        add(secondary);
    }

    // both totals are kept in the shown unit already
    private void add(Tally2 o) {
        if (o.getAmount() != -1) setAmount(getAmount() + o.getAmount());
        if (o.getBaseAmount() != -1) setBaseAmount(getBaseAmount() + o.getBaseAmount());
        if (o.getHits() != -1) {
            setHits(getHits() + o.getHits());
            sumA += o.getSumA();
            sumC += o.getSumC();
        }
        setMisses(getMisses() + o.getMisses());
        setErrors(getErrors() + o.getErrors());
        setSkips(getSkips() + o.getSkips());
        setRetries(getRetries() + o.getRetries());
        setTimeouts(getTimeouts() + o.getTimeouts());
        setCancels(getCancels() + o.getCancels());
        setValue(getValue() + o.getValue());
        setResidue(getResidue() + o.getResidue());
        setWeight(getWeight() + o.getWeight());
        sumB += o.getSumB();
        sumD += o.getSumD();
        if (o.getCountJ() != -1) countJ += o.getCountJ();
        if (o.getCountL() != -1) countL += o.getCountL();
    }

    public String getDateText() {
        return "";
    }

    public double getSumA() {
        return sumA;
    }

    public double getSumB() {
        return sumB;
    }

    public double getSumC() {
        return sumC;
    }

    public double getSumD() {
        return sumD;
    }

    public int getCountJ() {
        return countJ;
    }

    public int getCountL() {
        return countL;
    }
}
