package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class DayModelTest {

    private static DateRange range(int y1, int m1, int d1, int y2, int m2, int d2) {
        return new DateRange(Key.of(y1, m1, d1), Key.of(y2, m2, d2));
    }

    @Test
    public void weeklyChartPointsStartOneWeekApartOverALeapFebruary() {
        Map<Object, Double> points = PeriodBuckets.mapToPeriods(new double[] {1, 2, 3},
                range(2024, 2, 26, 2024, 3, 16), 3);
        assertEquals(Arrays.<Object>asList(Key.of(2024, 2, 26), Key.of(2024, 3, 4), Key.of(2024, 3, 11)),
                new ArrayList<Object>(points.keySet()));
        assertEquals(Arrays.asList(1.0, 2.0, 3.0), new ArrayList<Double>(points.values()));
    }

    @Test
    public void quarterChartSplitsAtQuarterAndYearEnds() {
        // Nov 15 2023 .. May 10 2024 spans three quarters: Q4, Q1, Q2
        Map<Object, Double> points = PeriodBuckets.mapToPeriods(new double[] {4, 1, 2},
                range(2023, 11, 15, 2024, 5, 10), 7);
        assertEquals(Arrays.asList(4.0, 1.0, 2.0), new ArrayList<Double>(points.values()));
        ArrayList<Object> labels = new ArrayList<Object>(points.keySet());
        for (int i = 0; i < 3; i++) assertTrue(labels.get(i).toString().endsWith("412".substring(i, i + 1)));
    }

    @Test
    public void addingMergesOverlappingAndAdjacentRangesAcrossTheYearEnd() {
        RangeSet set = new RangeSet();
        set.addRange(range(2023, 12, 1, 2023, 12, 31));
        set.addRange(range(2024, 1, 1, 2024, 1, 15));
        set.addRange(range(2024, 1, 10, 2024, 2, 5));
        assertFalse(set.addRange(range(2023, 12, 1, 2024, 2, 5)));
        assertEquals(Arrays.asList(range(2023, 12, 1, 2024, 2, 5)), new ArrayList<DateRange>(set.getRanges()));
    }

    @Test
    public void removingAroundTheLeapDayKeepsBothSides() {
        RangeSet set = new RangeSet();
        set.addRange(range(2024, 1, 1, 2024, 3, 31));
        set.removeRange(range(2024, 2, 1, 2024, 2, 29));
        assertEquals(Arrays.asList(range(2024, 1, 1, 2024, 1, 31), range(2024, 3, 1, 2024, 3, 31)),
                new ArrayList<DateRange>(set.getRanges()));
    }

    @Test
    public void coverageTellsWhatIsStillMissing() {
        RangeSet set = new RangeSet();
        set.addRange(DateRange.forMonth(2024, 1));
        assertEquals(Rankable.FULL, set.getCoverage(range(2024, 1, 10, 2024, 1, 20)));
        assertEquals(Rankable.PARTIAL, set.getCoverage(range(2024, 1, 25, 2024, 2, 5)));
        assertEquals(Rankable.NONE, set.getCoverage(DateRange.forMonth(2024, 3)));
    }

    @Test
    public void savedRangesReadBackTheSame() throws Exception {
        RangeSet set = new RangeSet();
        set.addRange(range(2000, 1, 1, 2000, 2, 29));
        set.addRange(range(2031, 12, 31, 2031, 12, 31));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        set.writeRanges(out);
        out.close();
        RangeSet read = new RangeSet();
        read.readRanges(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals(set.getRanges(), read.getRanges());
    }
}
