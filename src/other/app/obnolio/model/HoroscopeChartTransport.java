// HoroscopeChart's transport event builder (putAutoMetadata, build): a library's, not part of
// this program, kept out of the build.
public final class HoroscopeChartTransport
{
    /**
     * Fails fast when the metadata map was never set, rather than failing later with a
     * NullPointerException; the map has to be assigned before this is called.
     */
    public void putAutoMetadata(String key, String value) {
        Map enumMap = this.padaByPlanet;
        if (enumMap == null) {
            throw new IllegalStateException("Property \"autoMetadata\" has not been set");
        }
        enumMap.put(key, value);
    }

    /**
     * Each required field that is still null adds a space-prefixed property name to `missing`. For
     * example, with longitudes and padaByPlanet null the build throws "Missing required
     * properties: transportName autoMetadata". The optional fields (degreeInSign, rankByPlanet,
     * divisionalSigns, beneficByPlanet, wheel) may stay null and are passed through as they are.
     */
    public TransportEvent build() {
        String missing = this.longitudes == null ? " transportName" : "";
        if (this.rasiByPlanet == null) {
            missing = missing.concat(" encodedPayload");
        }
        if (this.houseByPlanet == null) {
            missing = StringFormatter.concat(missing, " eventMillis");
        }
        if (this.bhavaByPlanet == null) {
            missing = StringFormatter.concat(missing, " uptimeMillis");
        }
        if (this.padaByPlanet == null) {
            missing = StringFormatter.concat(missing, " autoMetadata");
        }
        // An empty string means all five required checks passed. Only then are the fields cast and
        // handed to the TransportEvent constructor.
        if (missing.isEmpty()) {
            return new TransportEvent((String) this.longitudes, (Integer) this.degreeInSign, (EventPayload) this.rasiByPlanet, (Long) this.houseByPlanet, (Long) this.bhavaByPlanet, this.padaByPlanet, (Integer) this.rankByPlanet, (String) this.divisionalSigns, (byte[]) this.beneficByPlanet, (byte[]) this.wheel);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }
}
