package app.obnolio.model;

/**
 * firstShare and secondShare are stored as given, unchecked against each other.
 */
public final class ElementScore {
    public final ElementBalance balance;
    public final int firstShare;
    public final int secondShare;

    public ElementScore(ElementBalance balance, int firstShare, int secondShare) {
        this.balance = balance;
        this.firstShare = firstShare;
        this.secondShare = secondShare;
    }
}
