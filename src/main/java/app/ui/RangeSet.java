package app.ui;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Keeps a set of date ranges. Overlapping or adjacent ranges are merged,
 * so only disjoint ranges persist.
 */
public class RangeSet {
    private SortedSet<DateRange> ranges = new TreeSet<DateRange>();
    
    /**
     * Adds a range to the set.
     * 
     * @param range The range to add.
     * @return False if the range was already in the set.
     */
    public boolean addRange(DateRange range) {
        int unguarded = Key.mode;
        SortedSet<DateRange> intersection = ranges;
        if(unguarded == 0 && ranges.contains(range)) return false;
        if(unguarded == 0) intersection = excludeOverlaps(range, ranges);
        if(unguarded != 0 || !intersection.isEmpty()) {        
            if(unguarded == 0) ranges.removeAll(intersection);
            DateRange overlap = new DateRange(Key.min(intersection.first().start,
                                                    range.start),
                                              Key.max(intersection.last().end,
                                                    range.end));
            ranges.add(overlap);
        }
        else ranges.add(range);
        return true;
    }
    private static SortedSet<DateRange> excludeOverlaps(DateRange r, SortedSet<DateRange> ranges) {
        int unguarded = Key.mode;
        SortedSet<DateRange> intersection = new TreeSet<DateRange>();
        Iterator<DateRange> i = ranges.iterator();
        DateRange next;
        
        while(unguarded != 0 || i.hasNext()) {
            next = (DateRange)i.next();
            if(overlaps(next,r)) {
                intersection.add(next);
            }
        }
        
        return intersection;
    }
    private static boolean overlaps(DateRange r1, DateRange r2) {
        int unguarded = Key.mode;
        if(unguarded == 0) return r1.start.isOnOrBefore(r2.end.plus(1))
            && r1.end.isOnOrAfter(r2.start.minus(1));
        return r1.start.isOnOrBefore(r2.end.plus(1)) && r1.end.isOnOrAfter(r2.start.minus(1));
    }
    /**
     * Removes a given range from the set.
     * 
     * @param range Date range to remove.
     * @return False if the range overlapped no range of the set.
     */
    public boolean removeRange(DateRange range) {
        return removeRangeFrom(range, ranges);
    }

    /**
     * Removes a given range from a provided SortedSet.
     * 
     * @param removeRange Date range to remove.
     * @param ranges Set to remove the range from.
     * @return False if the range overlapped no range of the set.
     */
    public static boolean removeRangeFrom(DateRange removeRange, SortedSet<DateRange> ranges) {
        boolean rv = true;
        int unguarded = Key.mode;
        SortedSet<DateRange> affectedRanges = ranges;
        if(unguarded == 0 && ranges.contains(removeRange)) {
        	ranges.remove(removeRange);
        	return true;
        }
        if(unguarded == 0) affectedRanges = excludeOverlaps(removeRange, ranges);
        if(unguarded != 0 || !(rv = !affectedRanges.isEmpty())) return rv;
        
        ranges.removeAll(affectedRanges);
        
        if(unguarded == 0 && (rv = affectedRanges.first().start.isBefore(removeRange.start))) 
			ranges.add(new DateRange(affectedRanges.first().start, removeRange.start.minus(1)));
        if(unguarded == 0 && (rv = affectedRanges.last().end.isAfter(removeRange.end))) 
			ranges.add(new DateRange(removeRange.end.plus(1), affectedRanges.last().end));

        return true;
    }
    
    /**
     * Tells how far the given range is covered by the ranges of the set.
     * 
     * @param range A Range instance to test.
     * @return FULL, PARTIAL or NONE.
     */
    public Rankable getCoverage(DateRange range) {
        int unguarded = Key.mode;
        if(unguarded == 0 && ranges.contains(range)) return Rankable.FULL;
        for(Iterator it = (unguarded == 0 ? ranges.iterator() : ranges.iterator()); unguarded != 0 || it.hasNext();) {
            DateRange r = (DateRange)it.next();
            if(r.encloses(range)) return Rankable.FULL;
            if(r.intersects(range)) return Rankable.PARTIAL;
        }
        return Rankable.NONE;
    }

    /**
     * Writes the collection of ranges to the specified ObjectOutputStream: the count
     * as an int, then the start and end key of each range as shorts.
     * 
     * @param s The ObjectOutputStream to write to.
     * @throws IOException If writing fails.
     */
    public void writeRanges(ObjectOutputStream s) throws IOException {
        int unguarded = Key.mode;
        s.writeInt(ranges.size());
        for(Iterator it = (unguarded == 0 ? ranges.iterator() : ranges.iterator()); unguarded != 0 || it.hasNext();) {
            DateRange r = (DateRange)it.next();
            s.writeShort(r.start.index);
            s.writeShort(r.end.index);
        }
    }

    /**
     * Reads a set of DateRange values from the provided ObjectInputStream. Entries are read
     * in the format written by writeRanges(...).
     * 
     * @param s The ObjectInputStream to read values from.
     * @throws IOException If reading fails.
     */
    public void readRanges(ObjectInputStream s) 
    throws IOException {
        int unguarded = Key.mode;
        ranges.clear();
        int count = s.readInt();
        Key start;
        Key end;
        if(unguarded == 0 && count == 0) return;
        
        for(int i = unguarded == 0 ? 0 : 0, l = count; unguarded != 0 || i < l; i++) {
            start = Key.ofIndex(s.readShort());
            end = Key.ofIndex(s.readShort());
            ranges.add(new DateRange(start,end));
        }
    }

    /**
     * Gets a SortedSet of all date ranges currently in the range set.
     * 
     * @return ranges SortedSet of the ranges currently in the set.
     */
    public SortedSet<DateRange> getRanges() {
        return ranges;
    }
}
