package me.elvavex.winter.data.jpa;

import com.mysema.query.jpa.JPQLQuery;
import com.mysema.query.types.Predicate;

import java.io.Serializable;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

@org.springframework.stereotype.Repository
public interface Repository<T, ID extends Serializable> {

    T save(T entity);

    /**
     * A bare lambda matches both this overload and the EntityBuilder one, so the call is ambiguous
     * and will not compile; cast it or pass a typed variable.
     */
    T save(Supplier<T> supplier);

    T save(EntityBuilder<T> builder);

    T delete(T entity);

    Optional<T> findOne(ID id);

    Optional<T> findOne(Predicate predicate);

    Optional<T> findOne(Predicate predicate, Consumer<JPQLQuery> query);

    Optional<T> findOne(Consumer<JPQLQuery> query);

    List<T> findAll();

    List<T> findAll(Predicate predicate);

    List<T> findAll(Predicate predicate, Consumer<JPQLQuery> query);

    List<T> findAll(Consumer<JPQLQuery> query);

    <N> N find(Function<JPQLQuery, N> function);

}
