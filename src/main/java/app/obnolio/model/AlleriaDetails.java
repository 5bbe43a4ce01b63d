package app.obnolio.model;

import chart.DoshaReport;

/**
 * The match screen's koota rows, each score with its maximum. A maximum the system does not score
 * is null. The mahendra, deergha, rajju and vedha values are Booleans in Ashtakoot and Integer
 * scores in Dasakoot.
 */
public final class AlleriaDetails {
    public double raasiScore;
    public Integer raasiMax;
    public double yoniScore;
    public Integer yoniMax;
    public double dinaScore;
    public Integer dinaMax;
    public double vashyaScore;
    public Integer vashyaMax;
    public double ganaScore;
    public Integer ganaMax;
    public double grahaScore;
    public Integer grahaMax;
    public double nadiValue;
    public Integer nadiMax;
    public double varnaValue;
    public Integer varnaMax;
    /**
     * Read these four by the system in use. A Boolean cast fails on a Dasakoot Integer, and an
     * Integer cast fails on an Ashtakoot Boolean.
     */
    public Object mahendraValue;
    public Integer mahendraMax;
    public Object deerghaValue;
    public Integer deerghaMax;
    public Object rajjuValue;
    public Integer rajjuMax;
    public Object vedhaValue;
    public Integer vedhaMax;
    /** The score as a whole percentage of 36 */
    public int rate;
    public double score;
    public CompatibilityLevel verdict;
    public DoshaStatus dosha;
    public DoshaReport doshaReport;
    public boolean vih;
    public boolean nakshatraBhuta;
    public boolean raasiBhuta;
}
