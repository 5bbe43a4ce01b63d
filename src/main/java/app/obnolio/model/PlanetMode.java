package app.obnolio.model;

/**
 * The three sign modes, as the signs cycle through them from Aries.
 */
public enum PlanetMode {
    /**
     * Order matters: Aries is Cardinal, Taurus Fixed and Gemini Mutable, then Cancer starts the
     * cycle again.
     */
    Cardinal,
    Fixed,
    Mutable
}
