package app.ui;

import java.util.TimeZone;

/** The statistics model of a NumberField; marked while its value is the placeholder text. */
final class FieldView extends Tally2 {

    FieldView(Context owner, TimeZone zone) {
        super(owner.getLabel(), owner.getId(), zone);
    }

    void setMarked(boolean marked) {
        this.marked = marked;
    }
}
