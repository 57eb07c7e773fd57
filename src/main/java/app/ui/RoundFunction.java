package app.ui;

/** One of the four round functions of Codec's digest: mixes three words into one. */
abstract class RoundFunction {
    final Codec codec;

    RoundFunction(Codec codec, RoundFunction unused) {
        this.codec = codec;
    }

    abstract int mix(int a, int b, int c);
}
