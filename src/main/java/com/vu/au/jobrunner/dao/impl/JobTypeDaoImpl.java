/*
 * Spring repository for JobType that filters the inherited list query with string parameters.
 * getByType matches on the type field and returns the first hit, or null when there is none;
 * listAll sends a filter map with no entries.
 */
package com.vu.au.jobrunner.dao.impl;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.vu.au.helpers.db.GenericDaoImpl;
import com.vu.au.jobrunner.dao.JobTypeDao;
import com.vu.au.models.jobrunner.JobType;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("jobTypeDao")
public class JobTypeDaoImpl extends GenericDaoImpl<JobType, Integer> implements JobTypeDao {

    public JobType getByType(String type) {
        Multimap<String, String> parameters = ArrayListMultimap.create();

        parameters.put("type", type);

        List<JobType> l =  super.list(parameters);

        // When a type has duplicate rows, only the first row of the list is returned.
        return (l != null && !l.isEmpty()) ? l.get(0) : null;
    }

    public List<JobType> listAll() {
        Multimap<String, String> parameters = ArrayListMultimap.create();

        return super.list(parameters);
    }

}
