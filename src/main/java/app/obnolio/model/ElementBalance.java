/*
 * Five balance grades, each with an integer weight; Deficient and Excess both weigh zero.
 */
package app.obnolio.model;

public enum ElementBalance {
    Deficient(0),
    Excess(0),
    Moderate(1),
    Elevated(2),
    Complementary(4);

    private final int weight;

    ElementBalance(int weight) {
        this.weight = weight;
    }

    public int getWeight() {
        return this.weight;
    }
}
