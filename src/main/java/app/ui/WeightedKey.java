/*
 * Pairs a Key with a double weight in two mutable package-visible fields.
 */
package app.ui;

class WeightedKey {
    Key key;
    double weight;

    WeightedKey(Key k, double w) {
        this.key = k;
        this.weight = w;
    }
}
