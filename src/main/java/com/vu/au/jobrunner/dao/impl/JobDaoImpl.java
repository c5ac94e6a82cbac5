/*
 * Spring repository for Job that queries through the inherited list method, with a
 * JobExpressionFactory handed to the base constructor. getNextByPriority asks for jobs in status
 * New sorted ascending by priority. getJobsByStatus runs one filtered query per status and joins
 * the results.
 */
package com.vu.au.jobrunner.dao.impl;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.vu.au.helpers.db.GenericDaoImpl;
import com.vu.au.helpers.logging.Log;
import com.vu.au.jobrunner.dao.JobDao;
import com.vu.au.jobrunner.expression.factory.JobExpressionFactory;
import com.vu.au.models.jobrunner.Job;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Repository;

@Repository("jobDao")
public class JobDaoImpl extends GenericDaoImpl<Job, Integer> implements JobDao {

    @Log
    Logger log;

    /**
     * Passes a JobExpressionFactory to the generic base instead of using its no-argument
     * constructor, which the other DAOs here rely on.
     */
    public JobDaoImpl() {
        super(new JobExpressionFactory());
    }

    @Override
    public List<Job> getNextByPriority() {
        Multimap<String, String> parameters = ArrayListMultimap.create();

        parameters.put("jobStatus", "New");
        parameters.put("sort", "priority-asc");

        return super.list(parameters);
    }

    @Override
    public List<Job> getJobsByStatus(List<String> listStatus) {
        String key = "jobStatus";
        List<Job> l = new ArrayList<>();
        Multimap<String, String> parameters = null;
        // Each status is queried separately with a fresh map, so earlier status filters don't
        // carry over. Results keep the input order, an empty list gives an empty result, and a
        // repeated status adds its jobs twice.
        for (String status : listStatus) {
            parameters = ArrayListMultimap.create();
            parameters.put(key, status);
            l.addAll(super.list(parameters));
        }

        return l;
    }
}
