package alleria;

import app.obnolio.model.SynAspect;

import java.util.function.ToDoubleFunction;

public final class DoubleValueExtractor implements ToDoubleFunction
{
  public final int kind;

  public DoubleValueExtractor(int kind)
  {
    this.kind = kind;
  }

  // Kind 0 unboxes a Double; any other kind reads an aspect's strength
  @Override
  public final double applyAsDouble(Object object)
  {
    switch (this.kind)
    {
      case 0:
        return (Double)object;
      default:
        return ((SynAspect)object).strength;
    }
  }
}
