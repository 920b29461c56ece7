package me.elvavex.winter.data.jpa;

/**
 * Has one abstract method, so a lambda or method reference can supply the entity.
 */
public interface EntityBuilder<T> {

    T build();

}
