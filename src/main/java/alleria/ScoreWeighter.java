/*
 * Maps an ElementScore to its balance weight, so compute can sum element balances into an integer
 * rating.
 */
package alleria;

import app.obnolio.model.ElementScore;

import java.util.function.ToIntFunction;

public final class ScoreWeighter implements ToIntFunction
{
  public ScoreWeighter()
  {
  }

  @Override
  public final int applyAsInt(Object object)
  {
    return ((ElementScore)object).balance.getWeight();
  }
}
