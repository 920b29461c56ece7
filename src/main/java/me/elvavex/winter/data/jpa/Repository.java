/*
 * Generic data access over a JPA EntityManager and a Querydsl entity path, built by the static
 * factory of. Saves go through merge, and the supplier and builder overloads first produce the
 * entity. Every query variant funnels into find, which opens a query from the path and lets the
 * caller's function shape and run it. findOne wraps its result in Optional, while findAll returns
 * a list.
 */
package me.elvavex.winter.data.jpa;

import com.mysema.query.jpa.JPQLQuery;
import com.mysema.query.jpa.impl.JPAQuery;
import com.mysema.query.types.EntityPath;
import com.mysema.query.types.Predicate;

import java.io.Serializable;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import javax.persistence.EntityManager;

@org.springframework.stereotype.Repository
public interface Repository<T, ID extends Serializable> {

    T save(T entity);

    /**
     * A bare lambda goes to save(EntityBuilder).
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

    /**
     * Captures entityManager and path in an anonymous implementation; path.getType() gives the
     * entity class for id lookups, and path is the root of each query.
     */
    static <T, ID extends Serializable> Repository<T, ID> of(EntityManager entityManager, EntityPath<T> path) {
        return new Repository<T, ID>() {
            public T save(T entity) { return entityManager.merge(entity); }
            public T save(Supplier<T> supplier) { return save(supplier.get()); }
            public T save(EntityBuilder<T> builder) { return save(builder.build()); }
            // Merging first gives remove a managed instance even when a detached entity is passed;
            // the argument, not the managed copy, is returned.
            public T delete(T entity) { entityManager.remove(entityManager.merge(entity)); return entity; }
            public Optional<T> findOne(ID id) { return Optional.ofNullable(entityManager.find(path.getType(), id)); }
            public Optional<T> findOne(Predicate predicate) { return findOne(predicate, query -> { }); }
            // The predicate is applied before the caller's consumer, so the consumer can add
            // further clauses; a null result becomes an empty Optional.
            public Optional<T> findOne(Predicate predicate, Consumer<JPQLQuery> query) { return Optional.ofNullable(find(jpqlQuery -> { query.accept(jpqlQuery.where(predicate)); return jpqlQuery.uniqueResult(path); })); }
            public Optional<T> findOne(Consumer<JPQLQuery> query) { return findOne(null, query); }
            public List<T> findAll() { return findAll(query -> { }); }
            public List<T> findAll(Predicate predicate) { return findAll(predicate, query -> { }); }
            public List<T> findAll(Predicate predicate, Consumer<JPQLQuery> query) { return find(jpqlQuery -> { query.accept(jpqlQuery.where(predicate)); return jpqlQuery.list(path); }); }
            public List<T> findAll(Consumer<JPQLQuery> query) { return findAll(null, query); }
            // Each call builds a new JPAQuery, so no query state carries over between calls.
            public <N> N find(Function<JPQLQuery, N> function) { return function.apply(new JPAQuery(entityManager).from(path)); }
        };
    }

}
