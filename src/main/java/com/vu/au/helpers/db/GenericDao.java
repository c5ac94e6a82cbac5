package com.vu.au.helpers.db;

import com.google.common.collect.Multimap;

import java.io.Serializable;
import java.util.List;

public interface GenericDao<T, PK extends Serializable> {
    T create(T t);

    T read(PK id);

    T update(T t);

    void delete(T t);

    /**
     * Rows whose expression for each key equals any of its values; "sort" holds field-asc or field-desc.
     */
    List<T> list(Multimap<String, String> parameters);
}
