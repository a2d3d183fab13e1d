package app.callback;

import w4.c_2;

/**
 * Self-bounded type parameter so registerHandler returns the concrete registry type and calls can
 * be chained.
 */
public interface TypedRegistry<T extends TypedRegistry<T>> {

    <U> T registerHandler(Class<U> resultType, c_2<? super U> handler);
}
