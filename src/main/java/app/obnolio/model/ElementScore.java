package app.obnolio.model;

/**
 * Points and maxPoints are stored as given, unchecked against each other.
 */
public final class ElementScore {
    public final ElementBalance level;
    public final int points;
    public final int maxPoints;

    public ElementScore(ElementBalance level, int points, int maxPoints) {
        this.level = level;
        this.points = points;
        this.maxPoints = maxPoints;
    }
}
