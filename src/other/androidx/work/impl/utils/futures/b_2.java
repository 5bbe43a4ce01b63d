/*
 * Completes a future at most once, through a compare-and-set on its value field from null. j
 * stores a value, k stores a failure wrapped in a_2, and l links the result to another future.
 * Each returns true only for the call that won the slot.
 */
package androidx.work.impl.utils.futures;

import async.Cancellation;
import async.FutureBase;
import async.SetFutureRunnable;

import concurrent.ObservableFuture;

public final class b_2 extends FutureBase {
    public final boolean j(Object value) {
        // A null result becomes NULL_VALUE because a null field means the future is still pending.
        Object v = (value == null ? FutureBase.NULL_VALUE : value);

        if (FutureBase.HELPER.casValue(this, null, v)) {
            FutureBase.complete(this);
            return true;
        }

        return false;
    }

    public final boolean k(Throwable exception) {
        boolean result = FutureBase.HELPER.casValue(this, null, new a_2(exception));
        if (result) {
            FutureBase.complete(this);
        }
        return result;
    }

    public final boolean l(ObservableFuture future) {
        future.getClass();
        boolean b = false;

        Object obj = this.value;

        if (obj == null) {
            if (future.isDone()) {
                Object e = FutureBase.getFutureValue(future);
                if (!FutureBase.HELPER.casValue(this, null, e)) {
                    return b;
                }
                FutureBase.complete(this);
                return true;
            }
            // Holding the setter in the slot keeps other completions out while the listener waits
            // on the given future.
            SetFutureRunnable setter = new SetFutureRunnable(this, future);

            if (FutureBase.HELPER.casValue(this, null, setter)) {
                try {
                    future.addListener(setter, DirectExecutor.INSTANCE);
                } catch (Throwable ex) {
                    a_2 fail;
                    try {
                        fail = new a_2(ex);
                    } catch (Throwable ex2) {
                        fail = a_2.b;
                    }
                    // This compare-and-set succeeds only while the setter is still in place; if
                    // building the failure itself throws, the shared a_2.b is used.
                    FutureBase.HELPER.casValue(this, setter, fail);
                }
                return true;
            }
            // The race was lost, so the value is read again to see whether it is a cancellation.
            obj = this.value;
        }

        // a cancelled future passes the cancellation on to the given one
        if (obj instanceof Cancellation) {
            future.cancel(((Cancellation) obj).mayInterrupt);
        }

        return b;
    }
}
