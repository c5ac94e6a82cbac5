/*
 * Reads one entity type through JPA, either by primary key or with a criteria query built from key
 * and value filters plus sort terms, while every write method throws InvalidDaoOperation. The
 * entity class comes from the subclass's generic arguments, and each key becomes an expression
 * through the ExpressionFactory.
 */
package com.vu.au.helpers.db;

import com.google.common.collect.Multimap;
import com.vu.au.helpers.exceptions.InvalidDaoOperation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.core.GenericTypeResolver;

public class GenericReadOnlyDaoImpl<T, PK extends Serializable> implements GenericDao<T, PK> {

    private static final String SORT = "sort";

    @PersistenceContext
    private EntityManager entityManager;

    private final Class<T> type;
    private final ExpressionFactory expressionFactory;

    public GenericReadOnlyDaoImpl() {
        this(new ExpressionFactory());
    }

    @SuppressWarnings("unchecked")
    public GenericReadOnlyDaoImpl(ExpressionFactory expressionFactory) {
        // T is resolved from the runtime class's arguments to GenericDao, so the DAO must be a
        // subclass that binds T to a concrete class; index 0 is T because GenericDao declares it
        // first.
        this.type = (Class<T>) GenericTypeResolver.resolveTypeArguments(getClass(), GenericDao.class)[0];
        this.expressionFactory = expressionFactory;
    }

    protected EntityManager getEntityManager() {
        return entityManager;
    }

    @Override
    public T create(T t) {
        throw refused("Create");
    }

    @Override
    public T read(PK id) {
        return entityManager.find(type, id);
    }

    @Override
    public T update(T t) {
        throw refused("Update");
    }

    @Override
    public void delete(T t) {
        throw refused("Delete");
    }

    @Override
    public List<T> list(Multimap<String, String> parameters) {
        CriteriaBuilder builder = entityManager.getCriteriaBuilder();
        CriteriaQuery<T> criteria = builder.createQuery(type);
        Root<T> root = criteria.from(type);

        List<Predicate> predicates = new ArrayList<>();
        // Each key other than sort adds one IN over all its values, and where ANDs them: broker
        // [x, y] and priority [1] give broker IN (x, y) AND priority IN (1).
        for (String key : parameters.keySet()) {
            if (!SORT.equals(key)) {
                predicates.add(expressionFactory.getExpression(root, key).in(parameters.get(key)));
            }
        }

        // A sort value is field-asc or field-desc.
        List<Order> orders = new ArrayList<>();
        for (String sort : parameters.get(SORT)) {
            // The last dash splits field from direction, so "date-created-desc" sorts descending
            // on "date-created". Any other suffix sorts ascending, and a value with no dash makes
            // substring throw.
            int dash = sort.lastIndexOf('-');
            Expression<String> field = expressionFactory.getExpression(root, sort.substring(0, dash));
            orders.add(sort.endsWith("-desc") ? builder.desc(field) : builder.asc(field));
        }

        // With no filters there is no restriction, and with no sort values there is no ORDER BY.
        criteria.select(root).where(predicates.toArray(new Predicate[0])).orderBy(orders);

        return entityManager.createQuery(criteria).getResultList();
    }

    private InvalidDaoOperation refused(String method) {
        return new InvalidDaoOperation(method + " method is not available for " + type.getSimpleName() + ".");
    }
}
