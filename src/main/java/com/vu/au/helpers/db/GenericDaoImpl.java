/*
 * Enables create, update and delete through the entity manager, each run in a transaction.
 */
package com.vu.au.helpers.db;

import java.io.Serializable;

import org.springframework.transaction.annotation.Transactional;

public class GenericDaoImpl<T, PK extends Serializable> extends GenericReadOnlyDaoImpl<T, PK> {

    public GenericDaoImpl() {
        super();
    }

    public GenericDaoImpl(ExpressionFactory expressionFactory) {
        super(expressionFactory);
    }

    @Override
    @Transactional
    public T create(T t) {
        getEntityManager().persist(t);
        return t;
    }

    @Override
    @Transactional
    public T update(T t) {
        return getEntityManager().merge(t);
    }

    @Override
    @Transactional
    public void delete(T t) {
        // JPA remove needs a managed instance, so a detached entity is merged first and its
        // managed copy is removed.
        getEntityManager().remove(getEntityManager().contains(t) ? t : getEntityManager().merge(t));
    }
}
