package app.ui;

import java.util.Observable;
import java.util.Observer;

/** Tells its listeners that a tally changed. */
public class ChangeSource extends Observable {

    public void addListener(Observer listener) {
        addObserver(listener);
    }

    public void removeListener(Observer listener) {
        deleteObserver(listener);
    }

    public void notifyChanged() {
        setChanged();
        notifyObservers(this);
    }
}
