/*
 * Declares a self-typed encoder configuration. registerHandler returns the concrete registry type,
 * so calls can be chained.
 */
package app.callback;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.config.EncoderConfig;

public interface TypedRegistry<T extends TypedRegistry<T>> extends EncoderConfig<T> {

    <U> T registerHandler(Class<U> type, ObjectEncoder<? super U> encoder);
}
