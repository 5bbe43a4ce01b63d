/*
 * An enum of four constants: Fire, Earth, Air and Water.
 */
package app.obnolio.model;

public enum PlanetElement {
    Fire,
    Earth,
    Air,
    Water
}
