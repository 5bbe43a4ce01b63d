/*
 * Wraps a computed horoscope chart as the value a chart build returns.
 */
package chart;

import app.obnolio.model.HoroscopeChart;

/**
 * A person's birth chart.
 */
public final class Chart {

    public final HoroscopeChart horoscope;

    public Chart(HoroscopeChart horoscope) {
        this.horoscope = horoscope;
    }
}
