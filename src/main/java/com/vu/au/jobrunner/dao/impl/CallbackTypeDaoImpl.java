/*
 * Spring repository for CallbackType that builds string filter maps and delegates to the inherited
 * list query. getByType filters on the type field and keeps the first match, while listAll passes
 * a filter map with no entries.
 */
package com.vu.au.jobrunner.dao.impl;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.vu.au.helpers.db.GenericDaoImpl;
import com.vu.au.jobrunner.dao.CallbackTypeDao;
import com.vu.au.models.jobrunner.CallbackType;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("callbackTypeDao")
public class CallbackTypeDaoImpl extends GenericDaoImpl<CallbackType, Integer> implements CallbackTypeDao {

    public CallbackType getByType(String type) {
        Multimap<String, String> parameters = ArrayListMultimap.create();

        parameters.put("type", type);

        List<CallbackType> callbackTypeList =  super.list(parameters);

        // Returns null when nothing matches; if several rows share the type, only the first one in
        // the list is returned.
        return (callbackTypeList != null && !callbackTypeList.isEmpty()) ? callbackTypeList.get(0) : null;
    }

    public List<CallbackType> listAll() {
        Multimap<String, String> parameters = ArrayListMultimap.create();

        return super.list(parameters);
    }

}
