/*
 * Supplies a RoundFunction whose mix step returns b XOR (a OR NOT c).
 */
package app.ui;

class HashMixer extends RoundFunction {
    final Codec owner;
    
    HashMixer(Codec owner) {
        super(owner, null);
        this.owner = owner;
    }

    @Override
    int mix(int a, int b, int c) {
        return b ^ (a | ~c);
    }
}
