/*
 * Entity factory whose Supplier get simply calls build.
 */
package me.elvavex.winter.data.jpa;

import java.util.function.Supplier;

public interface EntityBuilder<T> extends Supplier<T> {

    T build();

    default T get() { return build(); }

}
